package cn.com.dordaza.tengyun.utils;

import android.content.Context;

public class StringUtils {

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
