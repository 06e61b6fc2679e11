package com.lorrenia.stvideosdk.core.player;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Callback receiving a codec output buffer with its BufferInfo metadata.
 */
public interface OutputBufferListener {
    void onBufferAvailable(ByteBuffer buffer, MediaCodec.BufferInfo info);
}
