package com.lorrenia.quasato.audio.shadows;

import android.os.SystemClock;

import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.SMAudioServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The audio server without its native library (audio_core): a server is a handle whose play clock
 * runs while it is started and stands still while paused or stopped, it tells its play-end
 * callback once the clock has played the accompaniment's range, and when it stops it writes what the
 * microphone gave (Robolectric's: silence) for the time played to the vocal source's file, as 16 kHz
 * mono WAV; every other call succeeds (0).
 */
@Implements(SMAudioServer.class)
public class ShadowSMAudioServer {
    private static final AtomicLong HANDLES = new AtomicLong(0xA100);
    private long playedMs;
    private long startedAt = -1;
    private long rangeMs;
    private IPlayEndCallback playEnd;
    private boolean ended;
    private String vocalPath;

    @Implementation
    protected int nativeSetPlayEndCallback(long handle, IPlayEndCallback callback) {
        playEnd = callback;
        return 0;
    }

    @Implementation
    protected int nativeSetAudioSourceParam(long handle, int pathIndex, SMSourceParam param, SMAudioInfo info) {
        if (pathIndex == 0) { // the accompaniment
            rangeMs = Math.max(0, param.getEndTime() - param.getStartTime());
        } else if (pathIndex == 1) { // the vocal: where the recording goes
            vocalPath = param.getPath();
        }
        return 0;
    }

    @Implementation
    protected long nativeCreateServer() {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected int nativeStart(long handle) {
        playedMs = 0;
        ended = false;
        startedAt = SystemClock.uptimeMillis();
        return 0;
    }

    @Implementation
    protected int nativeResume(long handle) {
        if (startedAt < 0) startedAt = SystemClock.uptimeMillis();
        return 0;
    }

    @Implementation
    protected int nativePause(long handle) {
        playedMs = nativeGetDisplayTimeMs(handle);
        startedAt = -1;
        return 0;
    }

    @Implementation
    protected void nativeStop(long handle) {
        nativePause(handle);
        if (vocalPath == null) return;
        int bytes = (int) (playedMs * 32);
        ByteBuffer b = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(bytes);
        try {
            Files.write(Paths.get(vocalPath), b.array());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected long nativeGetDisplayTimeMs(long handle) {
        long now = startedAt < 0 ? playedMs : playedMs + SystemClock.uptimeMillis() - startedAt;
        if (!ended && rangeMs > 0 && now >= rangeMs && playEnd != null) {
            ended = true;
            playEnd.onPlayEnd();
        }
        return now;
    }
}
