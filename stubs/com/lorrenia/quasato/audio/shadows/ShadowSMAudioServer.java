package com.lorrenia.quasato.audio.shadows;

import android.os.SystemClock;

import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.SMAudioServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The audio server without its native library (audio_core): a server is a handle whose play clock
 * runs while it is started and stands still while paused or stopped, it tells its play-end
 * callback once the clock has played the accompaniment's range, and as it records (at start, pause and
 * stop; not a player of the edit pages) it writes what the microphone gave (Robolectric's: silence) for
 * the time played to the vocal source's file, as 16 kHz mono WAV. A mixer server (the native mixer that
 * AudioMixController drives, and the capture's BGM synthesis) instead mixes, when started, its
 * accompaniment (its range) and vocal sources into the guide source's path, as 16-bit PCM WAV at the rate
 * and channel count it was initialised with, and then tells its play-end callback; an input that is not a
 * 16-bit PCM WAV file adds silence (as long as its range), and volumes and effects are not applied. Every other call succeeds (0).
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
    private boolean mixer, player;
    private int sampleRate = 44100, channels = 2;
    private SMSourceParam accompaniment;
    private String outputPath;

    @Implementation
    protected int nativeInit(long handle, SMAudioServerParam param) {
        mixer = param.getParamConfig() == SMAudioServerParam.AudioServerType.MIXER
                || param.getParamConfig() == SMAudioServerParam.AudioServerType.BGM_SYNTHESIS;
        // the edit pages' players play the recorded vocal: they write none
        player = EnumSet.of(SMAudioServerParam.AudioServerType.PREVIEW, SMAudioServerParam.AudioServerType.MULTI_EDIT,
                SMAudioServerParam.AudioServerType.BGM_EDIT).contains(param.getParamConfig());
        sampleRate = param.getSampleRate();
        channels = param.getChannelCount();
        return 0;
    }

    @Implementation
    protected int nativeSetPlayEndCallback(long handle, IPlayEndCallback callback) {
        playEnd = callback;
        return 0;
    }

    @Implementation
    protected int nativeSetAudioSourceParam(long handle, int pathIndex, SMSourceParam param, SMAudioInfo info) {
        if (pathIndex == 0) { // the accompaniment
            rangeMs = Math.max(0, param.getEndTime() - param.getStartTime());
            accompaniment = param;
        } else if (pathIndex == 1) { // the vocal: where the recording goes
            vocalPath = param.getPath();
        } else if (pathIndex == 2) { // the guide: a mixer's output
            outputPath = param.getPath();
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
        if (mixer) {
            short[] acc = accompaniment == null ? new short[0]
                    : pcm(accompaniment.getPath(), accompaniment.getStartTime(), accompaniment.getEndTime());
            short[] voice = pcm(vocalPath, 0, 0);
            short[] mix = new short[Math.max(acc.length, voice.length)];
            for (int i = 0; i < mix.length; i++) {
                int v = (i < acc.length ? acc[i] : 0) + (i < voice.length ? voice[i] : 0);
                mix[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
            }
            write(outputPath, mix, sampleRate, channels);
            playedMs = mix.length * 1000L / ((long) sampleRate * channels);
            startedAt = -1;
            ended = true;
            if (playEnd != null) playEnd.onPlayEnd();
        } else {
            writeVoice();
        }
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
        writeVoice();
        return 0;
    }

    @Implementation
    protected void nativeStop(long handle) {
        nativePause(handle);
    }

    private void writeVoice() {
        if (vocalPath != null && !mixer && !player) write(vocalPath, new short[(int) (playedMs * 16)], 16000, 1);
    }

    private static void write(String path, short[] samples, int rate, int channels) {
        int bytes = samples.length * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) channels).putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2))
                .putShort((short) 16).put("data".getBytes()).putInt(bytes);
        b.asShortBuffer().put(samples);
        try {
            Files.write(Paths.get(path), b.array());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A 16-bit PCM WAV file's samples from fromMs to toMs (to its end when toMs is not after fromMs), at
     * this server's rate and channel count (nearest sample); silence for the range when the file is not
     * such a WAV.
     */
    private short[] pcm(String path, long fromMs, long toMs) {
        ByteBuffer b;
        try {
            b = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
        } catch (IOException | RuntimeException e) {
            return silence(fromMs, toMs);
        }
        if (b.remaining() < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) return silence(fromMs, toMs);
        int srcRate = 0, srcChannels = 0, bits = 0;
        for (int at = 12; at + 8 <= b.limit(); ) {
            int id = b.getInt(at), size = b.getInt(at + 4);
            if (id == 0x20746d66 && b.getShort(at + 8) == 1) { // "fmt ", PCM
                srcChannels = b.getShort(at + 10);
                srcRate = b.getInt(at + 12);
                bits = b.getShort(at + 22);
            } else if (id == 0x61746164 && bits == 16 && srcChannels > 0 && srcRate > 0) { // "data"
                ShortBuffer in = ((ByteBuffer) b.position(at + 8)).slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                int frames = Math.min(size, b.limit() - at - 8) / 2 / srcChannels;
                int first = (int) Math.min(frames, fromMs * srcRate / 1000);
                int last = toMs > fromMs ? (int) Math.min(frames, toMs * srcRate / 1000) : frames;
                int outFrames = (int) ((long) (last - first) * sampleRate / srcRate);
                short[] out = new short[outFrames * channels];
                for (int f = 0; f < outFrames; f++) {
                    int src = first + (int) ((long) f * srcRate / sampleRate);
                    for (int c = 0; c < channels; c++) out[f * channels + c] = in.get(src * srcChannels + c % srcChannels);
                }
                return out;
            }
            at += 8 + size + (size & 1);
        }
        return silence(fromMs, toMs);
    }

    private short[] silence(long fromMs, long toMs) {
        return new short[(int) (Math.max(0, toMs - fromMs) * sampleRate / 1000) * channels];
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
