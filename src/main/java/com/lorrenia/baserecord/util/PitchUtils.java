package com.lorrenia.baserecord.util;

/**
 * Vertical layout of pitch values in the intonation views: the range minPitch..maxPitch is cut into
 * one band per value, maxPitch on top; a value maps to the middle of its band.
 */
public class PitchUtils {

    private PitchUtils() {
    }

    /** Height of one pitch band; a range of one value fills the view. */
    public static float bandHeight(int viewHeight, int minPitch, int maxPitch) {
        int bands = Math.max(1, maxPitch - minPitch + 1);
        return viewHeight * 1f / bands;
    }

    /**
     * The y of the middle of the value's band; values outside the range are clamped to the top or
     * bottom band.
     */
    public static int pitchToY(int value, int viewHeight, int minPitch, int maxPitch) {
        int clamped = Math.max(minPitch, Math.min(maxPitch, value));
        float band = bandHeight(viewHeight, minPitch, maxPitch);
        return (int) ((maxPitch - clamped) * band + band / 2f);
    }
}
