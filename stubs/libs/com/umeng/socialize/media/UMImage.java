/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry here serves: an image
 * of the app's resources, used as a share's thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resourceId;

    public UMImage(Context context, int resourceId) {
        // Only the id is kept; Umeng's UMImage loads the image.
        this.resourceId = resourceId;
    }
}
