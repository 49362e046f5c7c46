/*
 * Small helpers: the screen width in pixels, counting or locating characters in a string, and a
 * content Uri for a local file. countChar and endIndex scan the whole string once and throw on a
 * null string. getFileUri changes the Intent it is given as well as returning the Uri, so the
 * caller must send that same Intent.
 */
package cn.com.dordaza.tengyun.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class StringUtils {

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * How many times ch occurs in str, or -1 when it does not occur.
     */
    public static int countChar(String str, char ch) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ch) count++;
        }
        // "a]b]" with ']' gives 2 and "abc" gives -1; a result of 0 never occurs.
        return count == 0 ? -1 : count;
    }

    /**
     * The index just past the n-th ']' of str, or 1 when str has fewer than n of them.
     */
    public static int endIndex(String str, int n) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            // The pre-increment counts this bracket before comparing. For "[a][b]" and n = 2 the
            // second ']' is at index 5 and 6 is returned, the end index for substring(0, 6) that
            // takes both tags.
            if (str.charAt(i) == ']' && ++count == n) return i + 1;
        }
        // Reached when str has fewer than n brackets, or when n is 0 or below, since count starts
        // at 0 and ++count never equals such an n.
        return 1;
    }

    /**
     * A content: address for a local file that the intent lets the app it goes to read (through the
     * app's FileProvider, "<package>.fileprovider").
     */
    public static Uri getFileUri(Intent intent, String path, Context context) {
        // The flag is set on the Intent before the Uri is built and grants read access only to
        // whatever receives that Intent. getUriForFile throws IllegalArgumentException for a path
        // outside the provider's configured roots.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
