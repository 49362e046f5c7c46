/*
 * Shows a message as a short toast in the given context.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public class ToastUtil {

    public static void show(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
