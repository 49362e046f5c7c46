package cn.com.dordaza.tengyun.radar.model;

import java.io.Serializable;

/**
 * A company's job openings as the company detail reply lists them under
 * ZhaoQiYeDetailModel.JobBean; nothing reads their fields yet.
 */
public class JobModel {

    public static class DataBean implements Serializable {
    }
}
