/*
 * Stand-in for RichText 3.x (com.zzhoujay.richtext), which no registry here serves: renders an
 * HTML text into a TextView through android.text.Html, with working links and each image shown as a
 * placeholder of the configured size. Only what the app uses, written from its callers.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichText {

    /** The views rendered for each tag given to bind(), until clear(tag). */
    private static final Map<Object, List<TextView>> bound = new HashMap<>();

    private final RichTextConfig config;

    RichText(RichTextConfig config) {
        this.config = config;
    }

    /** Makes the folder that holds the texts' images. */
    public static void initCacheDir(Context context) {
        // The folder is only made and nothing here writes to it, unlike RichText, which caches the
        // images it loads.
        new File(context.getCacheDir(), "richText").mkdirs();
    }

    /** Starts the rendering of an HTML text. */
    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Releases what was rendered for the tag: its views no longer hold the text. */
    public static void clear(Object tag) {
        List<TextView> views;
        synchronized (bound) {
            views = bound.remove(tag);
        }
        if (views == null) return;
        for (TextView view : views) view.setText(null);
    }

    void render(TextView textView) {
        if (config.tag != null) {
            synchronized (bound) {
                List<TextView> views = bound.get(config.tag);
                if (views == null) bound.put(config.tag, views = new ArrayList<>());
                views.add(textView);
            }
        }
        textView.setText(Html.fromHtml(config.source, Html.FROM_HTML_MODE_LEGACY, new ImagePlaceholders(config, textView), null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
