/*
 * A plain bean for one article. fastjson fills each private field through its setter, so every
 * field needs its setter for the reply to reach it. The snake-case create_date keeps that form so
 * its setter matches the reply's key.
 */
package cn.com.dordaza.tengyun.newsmallclass.bean;

/**
 * One micro-class article of a teacher's list (fastjson bean): newstype 1 is published, 5 a draft;
 * ispublic "0" is open to all, else it is read with the password.
 */
public class SmallClassInfoBean {

    private String id;
    /**
     * An int, so a missing newstype reads as 0, which is neither the published 1 nor the draft 5.
     */
    private int newstype;
    private String create_date;
    /**
     * Kept as a string, so test it against "0" rather than treating it as a number or a boolean.
     */
    private String ispublic;
    private String password;
    private String title;
    /**
     * The three counts come as strings and must be parsed before any arithmetic, unlike hits,
     * which is already an int.
     */
    private String likenum;
    private String collectnum;
    private String commentnum;
    private int hits;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNewstype() {
        return newstype;
    }

    public void setNewstype(int newstype) {
        this.newstype = newstype;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLikenum() {
        return likenum;
    }

    public void setLikenum(String likenum) {
        this.likenum = likenum;
    }

    public String getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(String collectnum) {
        this.collectnum = collectnum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
