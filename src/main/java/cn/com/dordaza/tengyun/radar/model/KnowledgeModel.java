package cn.com.dordaza.tengyun.radar.model;

import java.io.Serializable;

/**
 * A company's knowledge (patents and the like) as the company detail reply lists them under
 * ZhaoQiYeDetailModel.KnowledgeBean; nothing reads their fields yet.
 */
public class KnowledgeModel {

    public static class DataBean implements Serializable {
    }
}
