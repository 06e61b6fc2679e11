/*
 * Receives surfaces as plain Objects; STSurfaceView passes an android.view.Surface with its size
 * in pixels.
 */
package com.lorrenia.stvideosdk.core.surface;

public interface SurfaceCallback {
    void onSurfaceChanged(Object surface, int width, int height);

    void surfaceDestroyed(Object surface);
}
