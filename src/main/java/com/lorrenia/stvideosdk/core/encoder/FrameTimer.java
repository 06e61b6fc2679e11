/*
 * Produces millisecond timestamps for encoding. pause adds the time since segmentStart to baseTime
 * and clears running; resume records segmentStart and sets running. reset clears the base and the
 * last value but not running.
 */
package com.lorrenia.stvideosdk.core.encoder;

public class FrameTimer implements TimestampSource {

    private long baseTime = 0;

    private long lastTime = 0;

    private long segmentStart = 0;

    private boolean running = true;

    private boolean hasBase = false;

    public void reset() {
        hasBase = false;
        baseTime = 0;
        lastTime = 0;
    }

    public void resume() {
        segmentStart = System.currentTimeMillis();
        running = true;
    }

    public void pause() {
        baseTime += System.currentTimeMillis() - segmentStart;
        running = false;
    }

    @Override
    public long getTimestamp() {
        long timestamp;
        if (running) {
            timestamp = lastTime;
        } else {
            if (!hasBase) {
                hasBase = true;
                baseTime = System.currentTimeMillis();
                timestamp = 1;
            } else {
                timestamp = System.currentTimeMillis() - baseTime;
            }
            if (timestamp <= lastTime) timestamp = lastTime + 1;
            lastTime = timestamp;
        }
        return timestamp;
    }

}
