package com.lorrenia.framework.utils;

/**
 * dp to pixels; the work is done by DensityUtils.
 */
public class DimensUtils {

    public static int dp2px(float dp) {
        return DensityUtils.dpToPx(dp);
    }
}
