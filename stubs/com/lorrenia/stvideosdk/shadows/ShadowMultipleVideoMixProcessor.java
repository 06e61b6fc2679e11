package com.lorrenia.stvideosdk.shadows;

import com.lorrenia.stvideosdk.core.processor.MultipleVideoMixProcessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The video engine's mix processor without its native library: a handle, and frames pass through. */
@Implements(MultipleVideoMixProcessor.class)
public class ShadowMultipleVideoMixProcessor {
    @Implementation
    protected long nativeCreateProcessor() {
        return ShadowFilterProcessor.HANDLES.incrementAndGet();
    }

    @Implementation
    protected int nativeProcess(long handle, int textureId, int stickerTextureId, int location, long position) {
        return textureId;
    }

    @Implementation
    protected boolean nativeSetFilterEnable(long handle, int filterType, boolean isEnable) {
        return handle != 0;
    }

    @Implementation
    protected boolean nativeSetFilterArgs(long handle, int filterType, int filterArgType, String value) {
        return handle != 0;
    }
}
