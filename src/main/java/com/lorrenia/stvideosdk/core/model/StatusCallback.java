package com.lorrenia.stvideosdk.core.model;

/**
 * Reports an outcome as a success flag plus a message string.
 */
public interface StatusCallback {
    void onResult(boolean success, String msg);
}
