package com.quasato.lorrenia.capturelib.trimmer;

/**
 * Receives a batch of thumbnails (or any result) together with a second value, such as the
 * interval between them in milliseconds.
 */
public interface ThumbnailCallback<T, U> {
    void onResult(T result, U extra);
}
