package com.lorrenia.quasato.audio.parms;

/**
 * Progress (0..100) and result of a native vocal processing run; errorCode 0 is success.
 */
public interface ICorrectionCallback {
    void onProgress(int progress);

    void onFinish(int errorCode);
}
