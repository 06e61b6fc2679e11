package com.lorrenia.quasato.audio.parms;

/**
 * The accompaniment played to its end.
 */
public interface IPlayEndCallback {
    void onPlayEnd();
}
