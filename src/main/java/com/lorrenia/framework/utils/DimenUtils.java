package com.lorrenia.framework.utils;

/**
 * dp to pixels under the names callers use; the work is done by DensityUtils.
 */
public class DimenUtils {

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return DensityUtils.dpToPx(dp);
    }
}
