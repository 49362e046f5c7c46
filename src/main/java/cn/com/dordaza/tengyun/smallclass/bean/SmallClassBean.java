/*
 * Holds one element's fields as plain properties: fastjson fills them through the setters, and the
 * micro-class screens read them through the getters. No method checks or converts a value, so type
 * and isread keep whatever numbers the data holds. Without equals or hashCode, two beans with the
 * same fields are still separate list entries.
 */
package cn.com.dordaza.tengyun.smallclass.bean;

/**
 * One element of a micro-class article (fastjson bean). type: 1 audio, 2 image, 3 text, 4 video,
 * 5 doc, 6 xls, 7 ppt, 8 pdf, 1001 answer sheet. url is the media's address, or the text itself for
 * type 3; totaltime is an audio's length in seconds; isread 1 once it has been played. playMP3 is
 * whether it is playing now, on this screen only.
 */
public class SmallClassBean {

    private int type;
    private String url;
    /**
     * A double, so a fractional length such as 12.5 seconds is kept whole.
     */
    private double totaltime;
    private int isread;
    private String filename;
    /**
     * Kept as the text it arrives in, not parsed into a number.
     */
    private String filesize;
    private boolean playMP3;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(double totaltime) {
        this.totaltime = totaltime;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public boolean isPlayMP3() {
        return playMP3;
    }

    public void setPlayMP3(boolean playMP3) {
        this.playMP3 = playMP3;
    }
}
