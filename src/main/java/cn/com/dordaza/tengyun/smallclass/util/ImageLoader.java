/*
 * All public loads build RequestOptions and pass them to into. into adds rounding when asked and
 * hands the request to Glide for the view. The variants differ only in which placeholder and error
 * images are set.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image from a URL into a view through Glide, with its corners rounded by the given
 * radius in pixels (0 keeps them square).
 */
public class ImageLoader {

    public static void load(ImageView view, String url, int radiusPx) {
        // Empty options: nothing is shown while loading or on failure.
        into(view, url, new RequestOptions(), radiusPx);
    }

    /**
     * As load, showing placeholderRes while loading and errorRes when the image cannot be had.
     */
    public static void loadRounded(ImageView view, String url, int placeholderRes, int errorRes, int radiusPx) {
        into(view, url, new RequestOptions().placeholder(placeholderRes).error(errorRes), radiusPx);
    }

    private static void into(ImageView view, String url, RequestOptions options, int radiusPx) {
        // Rounding is added only for a positive radius, so 0 or a negative value leaves corners
        // square.
        if (radiusPx > 0) options = options.transform(new RoundedCorners(radiusPx));
        // Glide.with ties the load to the view's context, and loading into a view replaces any
        // earlier request for it.
        RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(url).apply(options);
        request.into(view);
    }

    /**
     * As loadRounded, with the placeholder also shown when the image cannot be had.
     */
    public static void loadImageWithPlaceholder(ImageView view, String url, int placeholderRes, int radiusPx) {
        // The placeholder is passed as the error image too, so a failed load keeps showing it.
        loadRounded(view, url, placeholderRes, placeholderRes, radiusPx);
    }

    /** As load, showing placeholderRes while loading. */
    public static void loadRounded(ImageView view, String url, int placeholderRes, int radiusPx) {
        into(view, url, new RequestOptions().placeholder(placeholderRes), radiusPx);
    }
}
