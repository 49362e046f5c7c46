/*
 * Holds one page of lectures and roadshows as rows plus an optional message, with the result
 * status from BaseEntity; every field is text and is read through getters only.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * A page of lectures and roadshows: {"result":"1","rows":[…]}, or {"result":"0","msg":"无数据"}
 * when the page is empty.
 */
public class CloudVideoBean extends BaseEntity {

    private String msg;
    /**
     * The empty-page reply carries no rows, so check the result before reading this list.
     */
    private List<RowsBean> rows;

    public String getMsg() {
        return msg;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One lecture. publishstatus is "0" (not started), "1" (live) or "2" (ended); clicks counts
     * its viewers; lyurl is its video.
     */
    public static class RowsBean {
        private String id;
        private String title;
        /**
         * Held as text in whatever form the reply sends; nothing here parses it.
         */
        private String times;
        private String publisher;
        private String coverphoto;
        private String publishstatus;
        /**
         * A count held as text, so it needs parsing before any arithmetic.
         */
        private String clicks;
        private String lyurl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTimes() {
            return times;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getCoverphoto() {
            return coverphoto;
        }

        public String getPublishstatus() {
            return publishstatus;
        }

        public String getClicks() {
            return clicks;
        }

        public String getLyurl() {
            return lyurl;
        }
    }
}
