package cn.com.dordaza.tengyun.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, in one SharedPreferences file.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * "1" once the server has said the user belongs to a garden.
     */
    public static String getGardenFlag(Context context) {
        return getString(context, "GardenFlag");
    }

    public static void setGardenFlag(Context context, String flag) {
        putString(context, "GardenFlag", flag);
    }

    public static String getGxTag(Context context) {
        return getString(context, "GxTag");
    }
}
