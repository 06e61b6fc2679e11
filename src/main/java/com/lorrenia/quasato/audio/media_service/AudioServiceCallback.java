/*
 * Receives controller errors as formatted text and status changes as an id and status pair.
 */
package com.lorrenia.quasato.audio.media_service;

public interface AudioServiceCallback {
    void onError(String error);

    void onStatusChanged(int id, int status);
}
