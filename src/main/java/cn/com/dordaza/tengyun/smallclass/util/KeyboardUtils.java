/*
 * Hides the soft keyboard through the system input method service.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class KeyboardUtils {

    /** Hides the keyboard from the window the view is in. */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view in that window will do.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
