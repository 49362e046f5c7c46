/*
 * Gives job rows a type name of their own while adding no fields to ZQYDetailListModel.DataBean.
 */
package cn.com.dordaza.tengyun.radar.model;

/**
 * A company's job openings as the company detail reply lists them under
 * ZhaoQiYeDetailModel.JobBean: a name, a date and a logo, as
 * the detail list rows (ZQYDetailListModel) show them.
 */
public class JobModel {

    public static class DataBean extends ZQYDetailListModel.DataBean {
    }
}
