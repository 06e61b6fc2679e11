package com.lorrenia.stvideosdk.shadows;

import com.lorrenia.stvideosdk.core.processor.FilterProcessor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The video engine's filter processor without its native library (stvideo_core): a processor is a
 * handle, filters are switched and set, and a frame's texture passes through unfiltered. ARGS keeps
 * the chain's arguments as the engine last set them: per filter type, each argument by its type.
 */
@Implements(FilterProcessor.class)
public class ShadowFilterProcessor {
    static final AtomicLong HANDLES = new AtomicLong(0x5100);
    public static final Map<Integer, Map<Integer, String>> ARGS = new ConcurrentHashMap<>();

    @Implementation
    protected long nativeCreateProcessor(int type) {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected int nativePassFilterChain(long handle, int inputTexture, int textureWidth, int textureHeight, int timestamp) {
        return inputTexture;
    }

    @Implementation
    protected boolean nativeSetFilterEnable(long handle, int filterType, boolean isEnable) {
        return handle != 0;
    }

    @Implementation
    protected boolean nativeSetFilterArgs(long handle, int filterType, int filterArgType, String value) {
        ARGS.computeIfAbsent(filterType, t -> new ConcurrentHashMap<>()).put(filterArgType, String.valueOf(value));
        return handle != 0;
    }
}
