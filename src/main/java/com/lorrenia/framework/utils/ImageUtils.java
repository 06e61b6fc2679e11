package com.lorrenia.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Screenshots and blurred copies of bitmaps; the work is done by BitmapUtils.
 */
public class ImageUtils {

    public static Bitmap shotActivityBitmap(Activity activity) {
        return BitmapUtils.screenshot(activity);
    }

    /** A blurred copy, scaled down by sampling first. */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius, int sampling) {
        return BitmapUtils.blur(context, bitmap, radius, sampling);
    }
}
