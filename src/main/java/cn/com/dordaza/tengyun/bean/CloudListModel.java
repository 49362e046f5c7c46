/*
 * Holds one page of a category's articles as a list of rows, with the status taken from
 * BaseEntity; every field is text and is read through getters only.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * A page of a cloud-platform category's articles ({"result":"1","rows":[…]}).
 */
public class CloudListModel extends BaseEntity {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /** One article; readFlag "0" while the user has not read it. */
    public static class RowsBean {
        private String id;
        private String coverphoto;
        private String articletype;
        private String title;
        /**
         * Held as text rather than a boolean, so test it by comparing with "0" as a string.
         */
        private String readFlag;
        private String publisher;
        /**
         * Held as text like every other field here, so any numeric use needs parsing first.
         */
        private String credit;

        public String getId() {
            return id;
        }

        public String getCoverphoto() {
            return coverphoto;
        }

        public String getArticletype() {
            return articletype;
        }

        public String getTitle() {
            return title;
        }

        public String getReadFlag() {
            return readFlag;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getCredit() {
            return credit;
        }
    }
}
