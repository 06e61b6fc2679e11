/*
 * Tracks frame timing to tell whether frames have been arriving faster than a target rate.
 */
package com.lorrenia.stvideosdk.core.platform;

public class FrameRateLimiter {
    private int frameCount = 0;
    private long lastTime = 0;
    private int targetFps = 25;

    public FrameRateLimiter(int fps) {
        targetFps = fps;
    }

    public void recordFrame() {
        frameCount++;
        // At 25 fps the count wraps after 125 frames, restarting the window at 1 with the current
        // time.
        if (frameCount > targetFps * 5) {
            frameCount = 1;
            lastTime = System.currentTimeMillis();
        }
    }

    public boolean isWithinFrameRate() {
        long currentTime = System.currentTimeMillis();

        // A zero count starts the window here, so this check must run before the first
        // recordFrame; otherwise the average is measured from time 0 and the result stays false.
        if (frameCount == 0) {
            lastTime = currentTime;
        }

        long fpsMs = 1;
        if (frameCount > 0) {
            fpsMs = (currentTime - lastTime) / frameCount;
        } else {
            fpsMs = 100000;
        }

        // Integer threshold, 40 ms at 25 fps: 10 frames in 300 ms average 30 ms, so true.
        // targetFps must be above zero because it is the divisor.
        if (fpsMs < 1000 / targetFps) {
            return true;
        }

        return false;
    }

    public void reset() {
        frameCount = 0;
        lastTime = 0;
    }

    public void setTargetFps(int targetFps) {
        // Clears the window so averages taken at the old rate do not carry over.
        reset();
        this.targetFps = targetFps;
    }

}
