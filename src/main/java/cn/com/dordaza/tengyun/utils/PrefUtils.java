/*
 * Keeps string settings in the app-private SharedPreferences file "config". getString and
 * putString do the work, and each named helper only fixes a key. A key never written reads back as
 * "", so a flag that was never set differs from "1" without any null check. A setter and its
 * getter must use the same key text, since a misspelt key just reads as "".
 */
package cn.com.dordaza.tengyun.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, in one SharedPreferences file.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        // Opened on every call rather than held in a field, so any Context works; the framework
        // returns the same instance for the same file name, so every helper sees one set of data.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() changes the in-memory values at once, so a read straight after sees them, and
        // writes the file in the background without reporting a failure.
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

    /**
     * "1" asks the home screen to check the garden status again when it resumes.
     */
    public static String getRefreshFlag(Context context) {
        return getString(context, "RefreshFlag");
    }

    public static void setRefreshFlag(Context context, String flag) {
        putString(context, "RefreshFlag", flag);
    }

    /**
     * "1" while the user has joined a garden.
     */
    public static void setResidentFlag(Context context, String flag) {
        putString(context, "ResidentFlag", flag);
    }

    public static void setMessageCount(Context context, String count) {
        putString(context, "MessageCount", count);
    }

    /**
     * The home layout: "0" standard, "1" 私董会.
     */
    public static String getModelId(Context context) {
        return getString(context, "ModelId");
    }

    public static void setModelId(Context context, String modelId) {
        putString(context, "ModelId", modelId);
    }
}
