package cn.com.dordaza.tengyun.radar.model;

/**
 * The reply to a collect, uncollect, like or delete: "1" when it was done.
 */
public class CollectModel {

    private String result;

    public String getResult() {
        return result;
    }
}
