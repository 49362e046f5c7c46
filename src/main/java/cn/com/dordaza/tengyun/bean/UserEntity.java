/*
 * Holds the logged-in user's fields, with a getter and a setter for each, so a JSON parser can
 * fill it. BaseActivity.checkLogin reads the user id from it.
 */
package cn.com.dordaza.tengyun.bean;

/**
 * The logged-in user, as the login reply gives it and as it is stored under "loginResultJsonStr".
 * A guest has an empty userid.
 */
public class UserEntity {
    /**
     * Starts as "" rather than null. An entity built without a userid therefore reads as a guest,
     * and the TextUtils.isEmpty test in checkLogin treats it as not logged in.
     */
    private String userid = "";
    private String phone;
    private String inviter;
    private String isleave;
    private String modelid;
    private String areacode;
    private String imei;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getIsleave() {
        return isleave;
    }

    public void setIsleave(String isleave) {
        this.isleave = isleave;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
