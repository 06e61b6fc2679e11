/*
 * Measures frames per second from calls to onFrame, recomputing the figure once more than a second
 * has passed since the last sample.
 */
package com.lorrenia.stvideosdk.core.platform;

public class FpsCounter {

    private long lastSampleTime = 0;
    private int frameCount = 0;
    private float fps = 0;

    public void onFrame() {
        frameCount++;

        long nowMs = System.currentTimeMillis();
        if (nowMs - lastSampleTime > 1000) {
            float duration = (nowMs - lastSampleTime) / (float) 1000;
            fps = frameCount / duration;
            // Rounds to two decimals: 61 frames over 1.02 s gives 59.80. Right after reset the gap
            // is measured from time 0, so the first sample rounds to 0.
            fps = Math.round(fps * 100) / (float) 100;

            frameCount = 0;
            lastSampleTime = nowMs;
        }
    }

    public float getFps() {
        return fps;
    }

    public void reset() {
        lastSampleTime = 0;
        frameCount = 0;
        fps = 0;
    }

}
