package com.quasato.lorrenia.capturelib.trimmer;

/**
 * Progress of a video trim.
 */
public interface TrimCallback {
    void onStartTrim();

    void onTrimFailed();

    /**
     * @param videoPath the trimmed video
     * @param audioPath its audio track
     */
    void onTrimSuccess(String videoPath, String audioPath);
}
