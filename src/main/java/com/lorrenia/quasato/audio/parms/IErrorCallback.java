package com.lorrenia.quasato.audio.parms;

/**
 * An error code from the running audio engine.
 */
public interface IErrorCallback {
    void onError(int errCode);
}
