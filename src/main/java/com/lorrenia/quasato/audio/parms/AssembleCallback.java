package com.lorrenia.quasato.audio.parms;

/**
 * Progress and outcome of assembling (mixing) a recording's audio into its output file.
 */
public interface AssembleCallback {
    /** Progress in percent, 0 to 100. */
    void onProgress(int progress);

    /** The output file is complete at outputPath. */
    void onFinish(String outputPath);

    /** Assembling stopped with this error code. */
    void onError(int errorCode);
}
