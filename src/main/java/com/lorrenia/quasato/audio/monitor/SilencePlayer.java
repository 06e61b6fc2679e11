/*
 * Plays a zero-filled buffer through an AudioTrack over and over on a background thread. The
 * control methods only change volatile flags under one lock and wake the thread. PlaybackLoop
 * reads those flags on each pass and makes the play, stop, wait and release calls on the track.
 * initTrack must run before start; stop ends the thread but keeps the track so a later start can
 * launch a new one.
 */
package com.lorrenia.quasato.audio.monitor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.exception.SMAudioException;

import java.nio.ByteBuffer;

public class SilencePlayer {
    private static final String TAG;
    private final Object lock = new Object();
    /**
     * started means a loop thread should be alive; playing is the state the loop should put the
     * track in; signaled means playing changed and the loop has not applied it yet; released means
     * the track must be freed when the loop ends.
     */
    private volatile boolean started = false;
    private volatile boolean playing = false;
    private volatile boolean signaled = false;
    private volatile boolean released = false;
    private Thread thread;
    private AudioTrack track;
    private ByteBuffer buffer;

    static {
        AppMethodBeat.i(99103);
        TAG = SilencePlayer.class.getSimpleName();
        AppMethodBeat.o(99103);
    }

    public SilencePlayer() {
        AppMethodBeat.i(99070);
        AppMethodBeat.o(99070);
    }

    public void initTrack(int sampleRate, int channels, int bufferSize) throws SMAudioException {
        AppMethodBeat.i(99075);
        try {
            if (bufferSize <= 0) {
                AppMethodBeat.o(99075);
                throw new SMAudioException(-1, "The buffer size must be greater than 0!", null);
            }

            // Only 2 selects stereo; 1, 0 or any other count falls back to mono.
            int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;

            // The track's own buffer is the platform minimum; bufferSize sets only the size of
            // each silent chunk written.
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT);

            track = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    sampleRate,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize,
                    AudioTrack.MODE_STREAM);

            // Fill the buffer with silence
            buffer = ByteBuffer.allocateDirect(bufferSize);
            for (int i = 0; i < bufferSize; i++) {
                buffer.put(i, (byte) 0);
            }
            AppMethodBeat.o(99075);
            return;
        } catch (Exception e) {
            AppMethodBeat.o(99075);
            throw new SMAudioException(-1, "Init SilenceRecorder Failed!", e);
        }
    }

    /**
     * No notify is needed: the loop is not waiting while playing, and on its next pass it sees
     * signaled, stops the track and waits.
     */
    public void pause() {
        synchronized (lock) {
            if (started && playing) {
                this.playing = false;
                this.signaled = true;
            }
        }
    }

    public void release() {
        AppMethodBeat.i(99088);
        synchronized (lock) {
            this.released = true;
            // With no loop thread the track is released here. Otherwise the loop is woken to exit
            // and releases the track itself after its last write and stop.
            if (thread == null) {
                if (track != null) {
                    track.release();
                }
            } else {
                this.started = false;
                this.playing = false;
                this.signaled = true;
                lock.notify();
            }
        }
        AppMethodBeat.o(99088);
    }

    public void resume() {
        AppMethodBeat.i(99081);
        synchronized (lock) {
            if (started && !playing) {
                this.playing = true;
                this.signaled = true;
                lock.notify();
            }
        }
        AppMethodBeat.o(99081);
    }

    public void start() {
        AppMethodBeat.i(99078);
        synchronized (lock) {
            if (!started) {
                this.started = true;
                this.playing = true;
                this.signaled = true;

                thread = new Thread(null,
                        new PlaybackLoop(),
                        TAG + "-" + System.currentTimeMillis());
                thread.start();
            }
        }
        AppMethodBeat.o(99078);
    }

    public void stop() {
        AppMethodBeat.i(99084);
        synchronized (lock) {
            if (started) {
                this.started = false;
                this.playing = false;
                this.signaled = true;
                lock.notify();
            }
        }
        AppMethodBeat.o(99084);
    }

    private class PlaybackLoop implements Runnable {
        @Override
        public void run() {
            AppMethodBeat.i(99073);
            // Starts the track at once, unless a pause arrived before the thread got here; in that
            // case signaled stays set for the loop to handle.
            synchronized (lock) {
                if (playing) {
                    track.play();
                    signaled = false;
                }
            }

            while (true) {
                synchronized (lock) {
                    if (!started) {
                        break;
                    }

                    // A pause is applied by stopping the track and sleeping on the lock until
                    // resume, stop or release notifies; continue then rechecks started first.
                    if (signaled) {
                        if (playing) {
                            track.play();
                            signaled = false;
                        } else {
                            track.stop();
                            signaled = false;
                            try {
                                lock.wait();
                            } catch (InterruptedException ignored) {
                            }
                            continue;
                        }
                    }
                }
                ByteBuffer currentBuffer = buffer;
                currentBuffer.position(0);
                // Writes the whole chunk on each pass, outside the lock, so control calls are not
                // held up by the write.
                track.write(currentBuffer.array(), currentBuffer.arrayOffset(), currentBuffer.limit());
            }

            try {
                // stop throws IllegalStateException on a track that isn't initialized; it is only
                // printed so the exit path still runs.
                track.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // After a plain stop the track is kept so that start() can play it again.
            synchronized (lock) {
                if (!released) {
                    // Clears the field only if it still points to this thread, since a start after
                    // stop may already have stored a newer one.
                    if (thread == Thread.currentThread()) {
                        thread = null;
                    }
                    AppMethodBeat.o(99073);
                    return;
                }
            }

            try {
                track.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            AppMethodBeat.o(99073);
        }
    }
}
