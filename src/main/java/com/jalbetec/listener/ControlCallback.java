/*
 * Callback with a status notice for a stream index and a ready notice.
 */
package com.jalbetec.listener;

public interface ControlCallback {
    void onStatus(int streamIndex);

    void onReady();
}
