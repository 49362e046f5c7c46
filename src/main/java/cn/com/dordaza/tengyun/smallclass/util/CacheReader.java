/*
 * Turns a cache key into a file in the app's cache folder and returns its whole contents as UTF-8
 * text.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a text kept in the app's cache folder under a key (the file's name); "" when there is none.
 */
public class CacheReader {

    public String read(Context context, String key) {
        File file = new File(context.getCacheDir(), key);
        try {
            // The whole file is read into memory at once.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            // A read error also gives "", so callers cannot tell it from a missing file.
            return "";
        }
    }
}
