/*
 * Single-method callback reporting the new muted state.
 */
package com.jalbetec.listener;

public interface MuteCallback {
    void onMuteChanged(boolean muted);
}
