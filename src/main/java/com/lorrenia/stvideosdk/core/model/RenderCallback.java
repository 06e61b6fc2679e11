/*
 * Receives output as an untyped buffer with its size, and a separate finish signal.
 */
package com.lorrenia.stvideosdk.core.model;

public interface RenderCallback {
    void onFinish();
    void onOutput(Object buffer, int width, int height);
}
