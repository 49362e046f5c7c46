package cn.com.dordaza.tengyun.utils;

/**
 * Addresses of the app's back end. The host comes from the setting "tengyun.server" (a system
 * property), which points at the server on this machine.
 */
public class ApiConstants {

    public static final String SERVER_HOST = System.getProperty("tengyun.server", "http://localhost:8080/");
    public static final String PAGES_PATH = "pages/";

    /**
     * The logged-in user's id, sent as "userid" with most requests.
     */
    public static String APP_KEY = "";

    public static String loginUrl() {
        return SERVER_HOST + "user/login";
    }

    public static String getGardenGxAllUrl() {
        return SERVER_HOST + "garden/checkResident";
    }

    public static String getGardenGxUrl() {
        return SERVER_HOST + "garden/company";
    }

    public static String getMessageNumUrl() {
        return SERVER_HOST + "message/num";
    }

    public static String getIntegralUrl() {
        return SERVER_HOST + "user/integral";
    }

    public static String getReadPermissionUrl() {
        return SERVER_HOST + "read/permission";
    }

    public static String messageListUrl() {
        return SERVER_HOST + "message/list";
    }

    public static String myReadListUrl() {
        return SERVER_HOST + "read/myList";
    }
}
