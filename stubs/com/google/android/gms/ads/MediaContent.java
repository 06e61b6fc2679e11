/*
 * Stand-in for com.google.android.gms.ads.MediaContent of Google Mobile Ads 19.x (not served by any
 * registry): the media asset of a native ad.
 */
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    float getAspectRatio();

    VideoController getVideoController();

    boolean hasVideoContent();

    Drawable getMainImage();
}
