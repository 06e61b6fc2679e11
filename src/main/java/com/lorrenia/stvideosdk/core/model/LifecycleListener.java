/*
 * Receives paired start and stop notifications through onStart and onStop.
 */
package com.lorrenia.stvideosdk.core.model;

public interface LifecycleListener {
    void onStart();
    void onStop();
}
