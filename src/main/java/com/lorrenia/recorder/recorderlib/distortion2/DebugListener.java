/*
 * Callback pair signalling when debugging starts, with a count and flag, and when it stops, with a
 * reason.
 */
package com.lorrenia.recorder.recorderlib.distortion2;

public interface DebugListener {

    void onDebugStarted(int debugTimes, boolean hasBeauty);

    void onDebugStopped(int reason);
}
