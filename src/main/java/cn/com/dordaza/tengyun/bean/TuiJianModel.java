/*
 * Holds the recommendation rows with the result status taken from BaseEntity; every field of a row
 * is text except the image field, whose JSON shape varies.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * The recommendations made for a user ({"result":"1","rows":[…]}).
 */
public class TuiJianModel extends BaseEntity {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String title;
        /** The id of the item the row stands for. */
        private String tender;
        private String type;
        private String publisher;
        /**
         * The publication time as text, with no parsing.
         */
        private String publishtime;
        /** A list of image addresses, or an empty text when the row has none. */
        private Object imgurl;

        public String getTitle() {
            return title;
        }

        public String getTender() {
            return tender;
        }

        public String getType() {
            return type;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getPublishtime() {
            return publishtime;
        }

        /**
         * Returns Object, so callers test for a List before iterating and treat a String as no
         * images.
         */
        public Object getImgurl() {
            return imgurl;
        }
    }
}
