package com.lorrenia.stvideosdk.core.player;

import com.lorrenia.stvideosdk.core.exception.STVideoException;

/**
 * Callback for progress in milliseconds, errors, and state changes with an end-of-stream flag.
 */
public interface PlaybackCallback {
    void onProgress(int timeMs);

    void onError(STVideoException e);

    void onStateChanged(boolean endOfStream);
}
