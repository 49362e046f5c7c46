/*
 * Holds device and user details: OS version and SDK level, phone brand and model, IMEI and IMSI,
 * the user's member code, and the network type as both an int and a string. It has only getters
 * and setters, with no validation or derived values, so each field stays null or 0 until set.
 */
package cn.com.dordaza.tengyun.bean;

public class MobileInfoEntity {
    private String androidv;    //Android版本
    private String androidsdk;    //sdk版本
    private String myBrand;    //手机品牌
    private String myBrandType;    //手机型号
    private String imei;  // 	IMEI
    private String imsi;    // 	IMSI
    private String userCode;    //用户会员id
    /**
     * netType and netTypeStr are set independently and nothing here keeps them in step, so a
     * caller that changes one must update the other itself.
     */
    private int netType;
    private String netTypeStr;
    private static final long serialVersionUID = 8376522373594716832L;


    public String getAndroidsdk() {
        return androidsdk;
    }

    public String getAndroidv() {
        return androidv;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMyBrand() {
        return myBrand;
    }

    public String getMyBrandType() {
        return myBrandType;
    }

    public int getNetType() {
        return netType;
    }

    public String getNetTypeStr() {
        return netTypeStr;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setAndroidsdk(String androidsdk) {
        this.androidsdk = androidsdk;
    }

    public void setAndroidv(String androidv) {
        this.androidv = androidv;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMyBrand(String myBrand) {
        this.myBrand = myBrand;
    }

    public void setMyBrandType(String myBrandType) {
        this.myBrandType = myBrandType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setNetTypeStr(String netTypeStr) {
        this.netTypeStr = netTypeStr;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
