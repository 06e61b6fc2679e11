/*
 * Receives a frame's bytes in a ByteBuffer together with its timestamp.
 */
package com.lorrenia.stvideosdk.core.model;

import java.nio.ByteBuffer;

public interface FrameDataListener {
    void onFrame(ByteBuffer data, long timestamp);
}
