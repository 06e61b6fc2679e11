package com.lorrenia.stvideosdk.core.model;

/**
 * Provides a timestamp as a long on demand through getTimestamp.
 */
public interface TimeSource {
    long getTimestamp();
}
