package com.lorrenia.baserecord.utils;

import com.lorrenia.baserecord.util.PitchUtils;

/**
 * Where an IntonationTrack's bar sits: the bar of a note fills the note's pitch band (see
 * PitchUtils), with the highest pitch of the range at the top of the view.
 */
public class IntonationLayoutUtils {

    private IntonationLayoutUtils() {
    }

    /** Top of the band of pitch {@code mode} in a view {@code viewHeight} tall showing minPitch..maxPitch. */
    public static float getLineTop(int mode, int viewHeight, int minPitch, int maxPitch) {
        int clamped = Math.max(minPitch, Math.min(maxPitch, mode));
        return (maxPitch - clamped) * getLineHeight(viewHeight, minPitch, maxPitch);
    }

    /** Height of one pitch band, which is the bar height. */
    public static float getLineHeight(int viewHeight, int minPitch, int maxPitch) {
        return PitchUtils.bandHeight(viewHeight, minPitch, maxPitch);
    }
}
