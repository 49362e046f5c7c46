/*
 * Stand-in for RichText 3.x (com.zzhoujay.richtext), which no registry here serves: the settings
 * of one rendering and their builder. Only what the app uses, written from its callers.
 */
package com.zzhoujay.richtext;

import android.widget.TextView;

public class RichTextConfig {

    /** The size values that mean "as wide as the view" and "as tall as the image wants". */
    static final int MATCH_PARENT = Integer.MAX_VALUE, WRAP_CONTENT = Integer.MIN_VALUE;

    final String source;
    Object tag;
    boolean showBorder = true;
    int width = MATCH_PARENT, height = WRAP_CONTENT;

    private RichTextConfig(String source) {
        this.source = source;
    }

    public static class RichTextConfigBuild {

        private final RichTextConfig config;

        RichTextConfigBuild(String source) {
            config = new RichTextConfig(source);
        }

        /** Ties the rendering to a tag (an activity…), so that RichText.clear(tag) releases it. */
        public RichTextConfigBuild bind(Object tag) {
            config.tag = tag;
            return this;
        }

        /** Whether the images are framed. */
        public RichTextConfigBuild showBorder(boolean showBorder) {
            config.showBorder = showBorder;
            return this;
        }

        /** The size of each image: pixels, or MATCH_PARENT / WRAP_CONTENT. */
        public RichTextConfigBuild size(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        /** Renders the text into the view. */
        public RichText into(TextView textView) {
            RichText richText = new RichText(config);
            richText.render(textView);
            return richText;
        }
    }
}
