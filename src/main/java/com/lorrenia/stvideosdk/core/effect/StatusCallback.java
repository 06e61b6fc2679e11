/*
 * Callback receiving an event key, a message and an enabled flag.
 */
package com.lorrenia.stvideosdk.core.effect;

public interface StatusCallback {
    void onStatus(int eventKey, String message, boolean enabled);
}
