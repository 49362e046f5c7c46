/*
 * Holds one notice's title and creation date; being Serializable, a notice can be put into an
 * Intent or Bundle as an extra.
 */
package cn.com.dordaza.tengyun.bean;

import java.io.Serializable;

/**
 * One notice of the user's garden.
 */
public class GardenNoticeEntity implements Serializable {
    private String title;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }
}
