/*
 * Receives the raw numeric error code that the controller also reports as text.
 */
package com.lorrenia.quasato.audio.media_service;

public interface ErrorProcessCallback {
    void onErrorProcess(int errCode);
}
