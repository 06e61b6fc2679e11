/*
 * Receives a frame as a texture id with its w and h.
 */
package com.lorrenia.stvideosdk.core.model;

public interface FrameListener {
    void onFrameAvailable(int textureId, int w, int h);
}
