package com.lorrenia.stvideosdk.core.model;

/**
 * Notified with a new w and h through onSizeChanged.
 */
public interface SizeListener {
    void onSizeChanged(int w, int h);
}
