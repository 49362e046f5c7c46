/*
 * Stand-in for RichText 3.x (com.zzhoujay.richtext), which no registry here serves: gives each
 * image of the text a placeholder of the configured size, framed when borders are shown.
 */
package com.zzhoujay.richtext;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.widget.TextView;

class ImagePlaceholders implements Html.ImageGetter {

    /** The height of an image whose height is left to the image, which the stand-in does not load. */
    private static final int DEFAULT_HEIGHT = 200;

    private final RichTextConfig config;
    private final TextView textView;

    ImagePlaceholders(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The source is never fetched, while RichText loads the image and swaps it in for the
        // placeholder.
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(Color.LTGRAY);
        if (config.showBorder) placeholder.setStroke(2, Color.DKGRAY);
        int width = config.width == RichTextConfig.MATCH_PARENT ? textView.getWidth() : Math.max(config.width, 0);
        int height = config.height == RichTextConfig.WRAP_CONTENT ? DEFAULT_HEIGHT : Math.max(config.height, 0);
        placeholder.setBounds(0, 0, width, height);
        return placeholder;
    }
}
