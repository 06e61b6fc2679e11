package com.lorrenia.framework.utils;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * A picture of what an activity shows; the work is done by BitmapUtils.
 */
public class ScreenshotUtils {

    public static Bitmap capture(Activity activity) {
        return BitmapUtils.screenshot(activity);
    }
}
