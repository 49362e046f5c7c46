/*
 * Superclass of the list replies; it holds the result status text they all share.
 */
package cn.com.dordaza.tengyun.bean;

/**
 * Envelope fields shared by the server's list replies ({"result":"1","rows":[…]}).
 */
public class BaseEntity {

    private String result;

    public String getResult() {
        return result;
    }
}
