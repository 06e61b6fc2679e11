package com.lorrenia.ktvlib.fragment;

import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.lorrenia.quasato.audio.media_service.SMKTVAudioPushService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The party room's audio push without its native library (SMMediaCore): an instance and its record
 * callback are handles, and every other call succeeds (0); nothing is pushed.
 */
@Implements(SMKTVAudioPushService.class)
public class ShadowKtvAudioPushService {
    private static final AtomicLong HANDLES = new AtomicLong(0xB100);

    @Implementation
    protected long nativeCreateInstance() {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected long nativeCreateAudioRecordCallback(long instance) {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected int nativeInit(long instance, int sampleRate, int channelCount) {
        return 0;
    }

    @Implementation
    protected int nativeSetAudioDataCallback(long instance, IAudioEngine.AudioDataCallback callback) {
        return 0;
    }

    @Implementation
    protected void nativeStopPush(long instance) {
    }

    @Implementation
    protected void nativeDestroy(long instance) {
    }
}
