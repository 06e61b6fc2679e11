package com.jalbetec.video.encoder;

import com.lorrenia.stvideosdk.core.encoder.SurfaceEncoder;
import com.lorrenia.stvideosdk.core.encoder.TimestampSource;

public interface VideoEncoder extends ListenerAware, SurfaceEncoder, TimestampSource
{
    /**
     * Passing -1 for any argument keeps that value unchanged.
     */
    void updateParams(int newBitRate, int newFrameRate, int newIFrameInterval);

    void flush();

    void start();

    void stop();

    /** Asks for the next encoded frame to be a key frame. */
    void requestKeyFrame();
}
