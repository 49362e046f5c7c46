/*
 * Wraps a list of Info records under rows, on top of what BaseEntity carries. Every Info field is
 * tied to its JSON key with @SerializedName, and each key equals the field name, so renaming a
 * Java field does not change which key is read. All values are strings except lable, which is a
 * string array. The class adds no parsing, defaults or checks.
 */
package cn.com.dordaza.tengyun.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewMyReadListBean extends BaseEntity {

    /**
     * Stays null unless set or filled by a parser, so callers should check it before iterating.
     */
    private List<Info> rows;

    public List<Info> getRows() {
        return rows;
    }

    public void setRows(List<Info> rows) {
        this.rows = rows;
    }

    /**
     * Fields such as credit and studytime are plain strings. Gson's string adapter also accepts
     * JSON numbers, so {"credit": 2} stores "2", and any arithmetic on these values needs parsing
     * first.
     */
    public static class Info {
        @SerializedName("id")
        private String id;
        @SerializedName("yqid")
        private String yqid;
        @SerializedName("title")
        private String title;
        @SerializedName("category")
        private String category;
        @SerializedName("types")
        private String types;
        @SerializedName("isshow")
        private String isshow;
        @SerializedName("createDate")
        private String createDate;
        @SerializedName("publishstatus")
        private String publishstatus;
        @SerializedName("articletype")
        private String articletype;
        @SerializedName("content")
        private String content;
        @SerializedName("credit")
        private String credit;
        /**
         * Stored as given and never interpreted here, so any read or unread test compares the raw
         * string.
         */
        @SerializedName("readFlag")
        private String readFlag;
        @SerializedName("studytime")
        private String studytime;
        @SerializedName("publisher")
        private String publisher;
        @SerializedName("introduce")
        private String introduce;
        @SerializedName("coverphoto")
        private String coverphoto;
        @SerializedName("author")
        private String author;
        /**
         * The annotation must keep the key spelled lable; writing label would leave the array null
         * for input that uses lable. A JSON array such as ["x","y"] becomes a two-element array,
         * and a missing key leaves it null.
         */
        @SerializedName("lable")
        private String[] lable;

        public String getArticletype() {
            return articletype;
        }

        public String getAuthor() {
            return author;
        }

        public String getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }

        public String getCoverphoto() {
            return coverphoto;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCredit() {
            return credit;
        }

        public String getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIsshow() {
            return isshow;
        }

        /**
         * Returns the stored array itself, not a copy, so changes made through it alter this
         * record.
         */
        public String[] getLable() {
            return lable;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getPublishstatus() {
            return publishstatus;
        }

        public String getReadFlag() {
            return readFlag;
        }

        public String getStudytime() {
            return studytime;
        }

        public String getTitle() {
            return title;
        }

        public String getTypes() {
            return types;
        }

        public String getYqid() {
            return yqid;
        }

        public void setArticletype(String articletype) {
            this.articletype = articletype;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverphoto(String coverphoto) {
            this.coverphoto = coverphoto;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setIsshow(String isshow) {
            this.isshow = isshow;
        }

        public void setLable(String[] lable) {
            this.lable = lable;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setPublishstatus(String publishstatus) {
            this.publishstatus = publishstatus;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

        public void setStudytime(String studytime) {
            this.studytime = studytime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public void setYqid(String yqid) {
            this.yqid = yqid;
        }
    }
}
