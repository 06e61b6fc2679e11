package com.quasato.lorrenia.capturelib.trimmer;

/**
 * Callbacks of {@link RangeSeekBarView}. thumbIndex is 0 for the left thumb and 1 for the right one.
 */
public interface RangeSeekBarListener {

    void onRangeStart(RangeSeekBarView rangeSeekBarView, int thumbIndex, int value);

    void onRangeEnd(RangeSeekBarView rangeSeekBarView, int thumbIndex, int value);

    void onRangeSeekChanged(RangeSeekBarView rangeSeekBarView, int thumbIndex, int value);

    /** leftThumb and rightThumb are the thumb values; thumbWidth is the width of one thumb in pixels. */
    void onRangeMoved(RangeSeekBarView rangeSeekBarView, int leftThumb, int rightThumb, int thumbWidth);
}
