/*
 * Wraps a native duet player instance. The constructor creates the native instance and keeps its
 * pointer. initPlayer configures it with a player handle, channel count, sample rate, buffer size
 * and end time. getNativePointer exposes the pointer so the audio server can pull player data from
 * it.
 */
package com.lorrenia.quasato.audio.media_service;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;

public class SMKTVAudioPlayerService {
    /**
     * Native instance handle, set once in the constructor and never cleared in the shown code.
     */
    private long nativePointer;

    private native long nativeCreateInstance();

    private native void nativeDestroy(long instance);

    private native int nativeIntPlayer(long instance, long player, int channelCount, int sampleRate, int bufferSize, double end);

    private native void nativeStop(long instance);

    public SMKTVAudioPlayerService() {
        AppMethodBeat.i(78256);
        this.nativePointer = nativeCreateInstance();
        AppMethodBeat.o(78256);
    }

    public long getNativePointer() {
        return this.nativePointer;
    }

    public void initPlayer(long player, int channelCount, int sampleRate, int bufferSize, double end) throws SMIllegalArgumentException {
        AppMethodBeat.i(78258);
        int errCode = nativeIntPlayer(this.nativePointer, player, channelCount, sampleRate, bufferSize, end);
        // Any nonzero native result becomes an SMIllegalArgumentException carrying that same code.
        if (errCode != 0) {
            SMIllegalArgumentException illegalArgumentException = new SMIllegalArgumentException(errCode, "Init AudioServer's params are illegal!");
            AppMethodBeat.o(78258);
            throw illegalArgumentException;
        }
        AppMethodBeat.o(78258);
    }
}
