/*
 * Thin wrapper around a native converter held through a handle: the constructor creates the native
 * instance for a format type, init and process pass the handle along, and release destroys it.
 * Call order is construct, init, process any number of times, then release.
 */
package com.lorrenia.stvideosdk.core.encoder;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public class ColorFormatConverter {

    private long mNativeInstance;

    public ColorFormatConverter(int formatType) {
        mNativeInstance = nativeCreateInstance(formatType);
    }

    public void init() {
        nativeInit(mNativeInstance);
    }

    public void process(int yPitch, int uvPitch, int height, ByteBuffer buffer) {
        nativeProcess(mNativeInstance, yPitch, uvPitch, height, buffer);
    }

    public void release() {
        nativeDestroyInstance(mNativeInstance);
    }

    native long nativeCreateInstance(int formatType);

    native void nativeInit(long nativeInstance);

    native void nativeProcess(long nativeInstance, int yPitch, int uvPitch, int height, ByteBuffer buffer);

    native void nativeDestroyInstance(long nativeInstance);
}
