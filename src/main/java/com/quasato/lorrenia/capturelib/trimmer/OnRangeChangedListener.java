package com.quasato.lorrenia.capturelib.trimmer;

/**
 * Told by VideoTrimmerView when the trimmed range or the play position changes: start and end in
 * milliseconds of the video, scrollValue the thumbnail list's scroll offset.
 */
public interface OnRangeChangedListener {

    void onRangeChanged(int start, int end, float scrollValue);
}
