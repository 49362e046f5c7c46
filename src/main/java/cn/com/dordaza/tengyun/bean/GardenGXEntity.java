/*
 * A catch-all row for several garden replies: it holds every field any of them may send, all as
 * text or text arrays, and each reply fills only its own subset. Callers must know which reply
 * produced an entry to know which getters mean anything.
 */
package cn.com.dordaza.tengyun.bean;

/**
 * One entry of a garden list: a garden, a post, a service or a news item; also the user's company in the garden.
 */
public class GardenGXEntity {
    private String id;
    private String title;
    private String lyurl;
    /**
     * An array here, where other replies use a single text or a list.
     */
    private String[] publisher;
    private String coverphoto;
    /**
     * Counts arrive as text and need parsing before any arithmetic.
     */
    private String clicks;
    private String createDate;
    private String yqlogopath2;
    private String yqname;
    private String areacode;
    private String followFlag;
    /**
     * Exposed through both getLable and getLabel, which return this same array.
     */
    private String[] lable;
    private String yqtype;
    private String companyname;
    private String category;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLyurl() {
        return lyurl;
    }

    public String[] getPublisher() {
        return publisher;
    }

    public String getCoverphoto() {
        return coverphoto;
    }

    public String getClicks() {
        return clicks;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getYqlogopath2() {
        return yqlogopath2;
    }

    public String getYqname() {
        return yqname;
    }

    public String getAreacode() {
        return areacode;
    }

    public String getFollowFlag() {
        return followFlag;
    }

    public String[] getLable() {
        return lable;
    }

    public String getYqtype() {
        return yqtype;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getCategory() {
        return category;
    }

    private String shortname;
    private String name;
    private String filepath;

    public String getShortname() {
        return shortname;
    }

    public String getName() {
        return name;
    }

    /** The address of the entry's picture; "" when it has none. */
    public String getFilepath() {
        return filepath;
    }

    /** A post's kind: 供应/需求, or 出租/求租 for a rent post. */
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * An alias of getLable that returns the very same array object.
     */
    public String[] getLabel() {
        return getLable();
    }
}
