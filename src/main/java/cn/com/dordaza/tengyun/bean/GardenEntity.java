/*
 * Holds a name, an HTML description and an error message beside the result status taken from
 * BaseEntity; which of them are filled depends on the reply read into it.
 */
package cn.com.dordaza.tengyun.bean;

/**
 * The reply to a change of the user's garden; also one service resource's detail (name and description).
 */
public class GardenEntity extends BaseEntity {
    private String name;
    private String explains;

    public String getName() {
        return name;
    }

    /** The entry's description, as HTML. */
    public String getExplains() {
        return explains;
    }

    /** The server's message when the request failed. */
    private String msg;

    public String getMsg() {
        return msg;
    }
}
