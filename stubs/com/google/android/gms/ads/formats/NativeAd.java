/*
 * Stand-in for com.google.android.gms.ads.formats.NativeAd of Google Mobile Ads 19.x (not served by
 * any registry): the base of native ads and their image asset.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
