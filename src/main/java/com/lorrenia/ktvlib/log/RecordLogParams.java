/*
 * Process-wide holder for recording log parameters. It tracks whether recording is active and when
 * it began, and stores the recording length in whole seconds in the inherited params map, which
 * getParams returns.
 */
package com.lorrenia.ktvlib.log;

import java.util.HashMap;

/**
 * 录制log
 */
public class RecordLogParams extends BaseLogParams {
    private static RecordLogParams instance;

    private boolean recording = false;
    private long startTime;

    private RecordLogParams() {
    }

    /**
     * Lazily creates the shared instance on first use; callers get the same object until reset.
     */
    public static RecordLogParams getInstance() {
        if (instance == null) {
            instance = new RecordLogParams();
        }
        return instance;
    }

    /**
     * Only clears the static reference, so the next getInstance builds a fresh object; instances
     * already held keep their state.
     */
    public void reset() {
        instance = null;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * As in VisitLogParams, extras go into params, so getParams includes them.
     */
    public void putExtra(String key, Object value) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put(key, value);
    }

    /**
     * 录制时长
     */
    public void recordLength(long currentTime) {
        // Truncates to whole seconds: start 1000 ms and current 3999 ms give 2. If setStartTime
        // was never called, startTime is 0.
        putExtra("recording_length", (currentTime - startTime) / 1000l);
    }
}
