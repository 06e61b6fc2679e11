package com.lorrenia.stvideosdk.core.model;

/**
 * Single callback, onPrepared, that carries no data.
 */
public interface PrepareListener {
    void onPrepared();
}
