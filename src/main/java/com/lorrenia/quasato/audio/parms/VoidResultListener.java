package com.lorrenia.quasato.audio.parms;

/**
 * The result of an audio task that gives no value, only success or an error.
 */
public interface VoidResultListener {
    void onVoidResult(SMAudioResult<Void> voidValue);
}
