/*
 * Stand-in for the banner library 1.4.x (com.youth.banner): how the app shows one banner image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
