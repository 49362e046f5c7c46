/*
 * Holds one page of followed items as a list of rows with the result status taken from BaseEntity.
 * Each row carries a category and the fields its kind of item uses, and leaves the rest unset.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * A page of what the followed companies and parks have published ({"result":"1","rows":[…]}).
 */
public class FocusListModel extends BaseEntity {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One published item; category 1–6 says which kind (company news, video, supply/demand, news,
     * activity notice, media).
     */
    public static class RowsBean {
        /**
         * Held as text, so compare it with "1" to "6" as strings.
         */
        private String category;
        private String id;
        private String lyurl;
        private String title;
        private String yqname;
        private String createDate;
        private String coverphoto;
        private String publishstatus;
        /**
         * A list, unlike CloudListModel's single publisher text, so it has to be joined or an
         * entry picked before it is shown.
         */
        private List<String> publisher;

        public String getCategory() {
            return category;
        }

        public String getId() {
            return id;
        }

        public String getLyurl() {
            return lyurl;
        }

        public String getTitle() {
            return title;
        }

        public String getYqname() {
            return yqname;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCoverphoto() {
            return coverphoto;
        }

        public String getPublishstatus() {
            return publishstatus;
        }

        public List<String> getPublisher() {
            return publisher;
        }
    }
}
