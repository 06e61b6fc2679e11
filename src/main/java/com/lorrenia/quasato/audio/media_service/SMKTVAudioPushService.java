/*
 * Wraps a native push instance that is fed recorded audio. The constructor creates the instance,
 * and init sets its sample rate and channel count. createAudioRecordCallback returns a native
 * handle for the audio server's record data, and setAudioDataCallback registers a Java data
 * callback. startPush launches a native call on a new thread at most once per object, and release
 * hands the instance to a background thread for destruction. Every public method except release
 * checks the pointer through checkValid first.
 */
package com.lorrenia.quasato.audio.media_service;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;

import java.util.concurrent.atomic.AtomicBoolean;

public class SMKTVAudioPushService {
    /**
     * Guards startPush so its background thread starts only once. It is never reset.
     */
    AtomicBoolean started;
    private long nativePointer;

    private native long nativeCreateAudioRecordCallback(long instance);

    private native long nativeCreateInstance();

    private native void nativeDestroy(long instance);

    private native int nativeInit(long instance, int sampleRate, int channelCount);

    private native int nativeSetAudioDataCallback(long instance, IAudioEngine.AudioDataCallback audioDataCallback);

    private native void nativeStopPush(long instance);

    public SMKTVAudioPushService() {
        AppMethodBeat.i(78260);
        this.started = new AtomicBoolean(false);
        this.nativePointer = nativeCreateInstance();
        AppMethodBeat.o(78260);
    }

    protected void checkValid() throws SMIllegalArgumentException {
        AppMethodBeat.i(78266);
        // nativePointer is 0 once release() has been called. Every public native call
        // checks this first and fails with code 110001.
        if (this.nativePointer == 0) {
            SMIllegalArgumentException illegalArgumentException = new SMIllegalArgumentException(110000 + 1, "SMKTVAudioPushService instance is invalid!");
            AppMethodBeat.o(78266);
            throw illegalArgumentException;
        }
        AppMethodBeat.o(78266);
    }

    public void release() {
        AppMethodBeat.i(78268);
        // Teardown runs on a separate thread, so release() returns at once. nativePointer is
        // zeroed before the teardown thread starts.
        final long instance = this.nativePointer;
        this.nativePointer = 0;
        // A second release finds the pointer already 0 and starts no thread.
        if (instance != 0) {
            new Thread() {
                @Override
                public void run() {
                    AppMethodBeat.i(78262);
                    SMKTVAudioPushService.this.nativeDestroy(instance);
                    AppMethodBeat.o(78262);
                }
            }.start();
        }
        AppMethodBeat.o(78268);
    }

    public long createAudioRecordCallback() throws SMIllegalArgumentException {
        AppMethodBeat.i(78264);
        checkValid();
        // The returned native handle is what AudioController passes to the server's
        // setRecordDataCallback.
        long audioRecordCallback = nativeCreateAudioRecordCallback(this.nativePointer);
        AppMethodBeat.o(78264);
        return audioRecordCallback;
    }

    public void init(int sampleRate, int channelCount) throws SMAudioException {
        AppMethodBeat.i(78263);
        checkValid();
        int errCode = nativeInit(this.nativePointer, sampleRate, channelCount);
        // Any nonzero native result becomes an SMAudioException with that code, which initService
        // reports and returns.
        if (errCode != 0) {
            SMAudioException audioException = new SMAudioException(errCode, "SMKTVAudioPushService init is failed!");
            AppMethodBeat.o(78263);
            throw audioException;
        }
        AppMethodBeat.o(78263);
    }

    public void setAudioDataCallback(IAudioEngine.AudioDataCallback audioDataCallback) throws SMIllegalArgumentException {
        AppMethodBeat.i(78269);
        checkValid();
        // Unlike init, the native int result is not checked here, so only an invalid pointer
        // raises an exception.
        nativeSetAudioDataCallback(this.nativePointer, audioDataCallback);
        AppMethodBeat.o(78269);
    }

    public void startPush() throws SMIllegalArgumentException {
        AppMethodBeat.i(78267);
        checkValid();
        // After the first call, later calls only run checkValid and return.
        if (!this.started.get()) {
            this.started.set(true);
            new Thread() {
                @Override
                public void run() {
                    AppMethodBeat.i(78257);
                    // The pointer is read when the thread runs, not when startPush was called.
                    SMKTVAudioPushService.this.nativeStopPush(SMKTVAudioPushService.this.nativePointer);
                    AppMethodBeat.o(78257);
                }
            }.start();
        }
        AppMethodBeat.o(78267);
    }
}
