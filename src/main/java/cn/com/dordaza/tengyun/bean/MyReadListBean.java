/*
 * Wraps a list of Info records under rows, on top of what BaseEntity carries. Each Info is a flat
 * set of string fields plus a string array of tags. Nothing here interprets flags such as isopen,
 * isshow or publishstatus, or counts such as clicks, so callers compare or parse the raw text
 * themselves.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

public class MyReadListBean extends BaseEntity {

    /**
     * Stays null unless set, so callers should check it before iterating.
     */
    private List<Info> rows;

    public List<Info> getRows() {
        return rows;
    }

    public void setRows(List<Info> rows) {
        this.rows = rows;
    }

    public static class Info {
        private String id;
        private String yqid;
        private String title;
        private String wechatnumber;//微信号
        private String articletype;
        private String summary;
        private String coverphoto;
        private String publisher;
        private String createDate;
        private String isopen;
        private String isshow;
        /**
         * Held as an array: a JSON list such as ["a","b"] maps to a two-element String[], and a
         * missing key leaves it null.
         */
        private String[] industrytags;
        private String readpassword;
        private String ywurl;
        private String clicks;
        private String publishstatus;

        public String getArticletype() {
            return articletype;
        }

        public String getClicks() {
            return clicks;
        }

        public String getCoverphoto() {
            return coverphoto;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the stored array itself, not a copy, so writing into it changes this record.
         */
        public String[] getIndustrytags() {
            return industrytags;
        }

        public String getIsopen() {
            return isopen;
        }

        public String getIsshow() {
            return isshow;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getPublishstatus() {
            return publishstatus;
        }

        public String getReadpassword() {
            return readpassword;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public String getWechatnumber() {
            return wechatnumber;
        }

        public String getYqid() {
            return yqid;
        }

        public String getYwurl() {
            return ywurl;
        }

        public void setArticletype(String articletype) {
            this.articletype = articletype;
        }

        public void setClicks(String clicks) {
            this.clicks = clicks;
        }

        public void setCoverphoto(String coverphoto) {
            this.coverphoto = coverphoto;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndustrytags(String[] industrytags) {
            this.industrytags = industrytags;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public void setIsshow(String isshow) {
            this.isshow = isshow;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setPublishstatus(String publishstatus) {
            this.publishstatus = publishstatus;
        }

        public void setReadpassword(String readpassword) {
            this.readpassword = readpassword;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWechatnumber(String wechatnumber) {
            this.wechatnumber = wechatnumber;
        }

        public void setYqid(String yqid) {
            this.yqid = yqid;
        }

        public void setYwurl(String ywurl) {
            this.ywurl = ywurl;
        }
    }
}
