/*
 * Captures microphone audio with an AudioRecord on a background thread and discards each chunk it
 * reads. Its control methods work like SilencePlayer's: they change volatile flags under one lock
 * and wake RecordLoop, which starts, stops and releases the recorder. initRecorder must run first.
 * stop keeps the recorder for a later start, and release frees it either immediately or from the
 * loop thread as it exits.
 */
package com.lorrenia.quasato.audio.monitor;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.exception.SMAudioException;

import java.nio.ByteBuffer;

public class SilenceRecorder {
    private static final String TAG;
    private final Object lock = new Object();
    private volatile boolean started = false;
    private volatile boolean recording = false;
    private volatile boolean signaled = false;
    private volatile boolean released = false;
    private Thread thread;
    private AudioRecord recorder;
    private ByteBuffer buffer;
    /**
     * The number of bytes to read per pass; each read loop fills at most this many.
     */
    private int bufferSize;

    static {
        AppMethodBeat.i(99108);
        TAG = SilenceRecorder.class.getSimpleName();
        AppMethodBeat.o(99108);
    }

    public SilenceRecorder() {
        AppMethodBeat.i(99074);
        AppMethodBeat.o(99074);
    }

    public void initRecorder(int sampleRate, int channels, int bufferSize) throws SMAudioException {
        AppMethodBeat.i(99077);
        try {
            if (bufferSize <= 0) {
                AppMethodBeat.o(99077);
                throw new SMAudioException(-1, "The buffer size must be greater than 0!", null);
            }

            // Only 2 selects stereo input; any other count records mono.
            int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;

            // The recorder's internal buffer is the platform minimum, independent of the per-pass
            // bufferSize.
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT);

            recorder = new AudioRecord(
                    AudioSource.MIC,
                    sampleRate,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize);

            this.bufferSize = bufferSize;
            buffer = ByteBuffer.allocateDirect(this.bufferSize);
            AppMethodBeat.o(99077);
            return;
        } catch (Exception e) {
            AppMethodBeat.o(99077);
            throw new SMAudioException(-1, "Init SilenceRecorder Failed!", e);
        }
    }

    /**
     * No notify is needed: the loop is not waiting while recording, and it stops the recorder on
     * its next pass.
     */
    public void pause() {
        synchronized (lock) {
            if (started && recording) {
                this.recording = false;
                this.signaled = true;
            }
        }
    }

    public void release() {
        AppMethodBeat.i(99091);
        synchronized (lock) {
            this.released = true;
            // Without a loop thread the recorder is released here. Otherwise the loop is woken to
            // leave and releases the recorder itself after stopping it.
            if (thread == null) {
                if (recorder != null) {
                    recorder.release();
                }
            } else {
                this.started = false;
                this.recording = false;
                this.signaled = true;
                lock.notify();
            }
        }
        AppMethodBeat.o(99091);
    }

    public void resume() {
        AppMethodBeat.i(99085);
        synchronized (lock) {
            if (started && !recording) {
                this.recording = true;
                this.signaled = true;
                lock.notify();
            }
        }
        AppMethodBeat.o(99085);
    }

    public void start() {
        AppMethodBeat.i(99080);
        synchronized (lock) {
            if (!started) {
                this.started = true;
                this.recording = true;
                this.signaled = true;

                thread = new Thread(null,
                        new RecordLoop(),
                        TAG + "-" + System.currentTimeMillis());
                thread.start();
            }
        }
        AppMethodBeat.o(99080);
    }

    public void stop() {
        AppMethodBeat.i(99089);
        synchronized (lock) {
            if (started) {
                this.started = false;
                this.recording = false;
                this.signaled = true;
                lock.notify();
            }
        }
        AppMethodBeat.o(99089);
    }

    private class RecordLoop implements Runnable {
        @Override
        public void run() {
            AppMethodBeat.i(99076);
            // Capture begins as soon as the thread runs, without checking recording first, and the
            // signaled flag set by start is cleared.
            recorder.startRecording();
            signaled = false;
            while (true) {
                synchronized (lock) {
                    if (!started) {
                        break;
                    }

                    // A pause stops the recorder and waits on the lock until resume, stop or
                    // release notifies; a resume calls startRecording again before the next read.
                    if (signaled) {
                        if (recording) {
                            recorder.startRecording();
                            signaled = false;
                        } else {
                            recorder.stop();
                            signaled = false;
                            try {
                                lock.wait();
                            } catch (InterruptedException ignored) {
                            }
                            continue;
                        }
                    }
                }

                ByteBuffer cacheBuffer = buffer;
                int remaining = bufferSize;
                cacheBuffer.position(0);
                int bytes = 0;
                int pointer = 0;

                // Read until the buffer is full or the recorder reports an error
                do {
                    // Example: with bufferSize 4096, reads of 1024 and then 3072 bytes leave
                    // remaining at 0 and pointer at 4096. A read of 0 keeps looping, while a
                    // negative error code ends the loop with only pointer bytes filled.
                    bytes = recorder.read(cacheBuffer.array(), cacheBuffer.arrayOffset() + pointer,
                            remaining);
                    if (bytes > 0) {
                        remaining -= bytes;
                        pointer += bytes;
                    }
                } while (remaining > 0 && bytes >= 0);

                // The limit marks how much was read, but the next pass reads through the backing
                // array with bufferSize, so a short limit never caps it. The data itself is
                // overwritten and not passed on.
                cacheBuffer.limit(pointer);
                cacheBuffer.rewind();
            }

            try {
                // Exceptions from stopping an uninitialized recorder are only printed so the
                // release path still runs.
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // After a plain stop the recorder is kept so that start() can run it again.
            synchronized (lock) {
                if (!released) {
                    // Clears the field only if it still names this thread, since a start after
                    // stop may already have stored a newer one.
                    if (thread == Thread.currentThread()) {
                        thread = null;
                    }
                    AppMethodBeat.o(99076);
                    return;
                }
            }

            try {
                recorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            AppMethodBeat.o(99076);
        }
    }
}
