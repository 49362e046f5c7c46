/*
 * Gives knowledge rows a type name of their own while adding no fields to
 * ZQYDetailListModel.DataBean.
 */
package cn.com.dordaza.tengyun.radar.model;

/**
 * A company's knowledge (patents and the like) as the company detail reply lists them under
 * ZhaoQiYeDetailModel.KnowledgeBean: a name, a date and a logo, as
 * the detail list rows (ZQYDetailListModel) show them.
 */
public class KnowledgeModel {

    public static class DataBean extends ZQYDetailListModel.DataBean {
    }
}
