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
}
