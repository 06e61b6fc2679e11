package com.lorrenia.framework.utils;

import android.content.Context;
import android.graphics.Point;

/**
 * Screen sizes in pixels; the work is done by DisplayUtils.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DisplayUtils.getScreenHeight();
    }

    public static int getRealScreenHeight() {
        return DisplayUtils.getRealScreenHeight();
    }

    public static Point getScreenMetrics(Context context) {
        return DisplayUtils.getScreenSize(context);
    }
}
