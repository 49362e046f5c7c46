/*
 * Screen width comes from the app's StringUtils; height and dp are read from the display metrics.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import android.content.Context;

import cn.com.dordaza.tengyun.utils.StringUtils;

/**
 * Screen sizes and dp in pixels.
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return StringUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp in pixels at this screen's density. */
    public static int dp(Context context, int dp) {
        // Rounded to the nearest pixel: 8 dp at density 2.75 is 22 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
