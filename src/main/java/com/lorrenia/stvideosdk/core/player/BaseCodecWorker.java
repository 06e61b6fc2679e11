package com.lorrenia.stvideosdk.core.player;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.lorrenia.stvideosdk.core.exception.STVideoException;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads the samples of one track of a media file on its own thread. setDataSource opens the file
 * and selects the first track whose mime the subclass accepts; start() then hands every sample to
 * handleBuffer, reports progress in percent and, at the end, onStateChanged(false).
 */
public abstract class BaseCodecWorker {
    private static final int BUFFER_SIZE = 2 * 1024 * 1024;

    private MediaExtractor extractor;
    private MediaFormat trackFormat;
    private long durationUs;
    private PlaybackCallback playbackCallback;
    private Thread thread;
    private volatile boolean running;

    protected abstract boolean acceptsMime(String mime);

    protected abstract void handleBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info);

    public void setPlaybackCallback(PlaybackCallback callback) {
        this.playbackCallback = callback;
    }

    public void setDataSource(String path) throws IOException {
        release();
        extractor = new MediaExtractor();
        extractor.setDataSource(path);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (acceptsMime(format.getString(MediaFormat.KEY_MIME))) {
                extractor.selectTrack(i);
                trackFormat = format;
                durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
                return;
            }
        }
        throw new IOException("no accepted track in " + path);
    }

    /**
     * The format of the selected track, or null before setDataSource.
     */
    public MediaFormat getVideoFormat() {
        return trackFormat;
    }

    public synchronized void start() {
        if (extractor == null || running) {
            return;
        }
        running = true;
        thread = new Thread(this::readSamples, getClass().getSimpleName());
        thread.start();
    }

    private void readSamples() {
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int lastPercent = -1;
        try {
            while (running) {
                buffer.clear();
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                buffer.position(0);
                buffer.limit(size);
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                handleBuffer(buffer, info);
                if (playbackCallback != null && durationUs > 0) {
                    int percent = (int) Math.min(100, info.presentationTimeUs * 100 / durationUs);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        playbackCallback.onProgress(percent);
                    }
                }
                extractor.advance();
            }
            if (running && playbackCallback != null) {
                playbackCallback.onStateChanged(false);
            }
        } catch (RuntimeException e) {
            if (playbackCallback != null) {
                playbackCallback.onError(new STVideoException("Read sample error!", e));
            }
        } finally {
            running = false;
        }
    }

    public synchronized void stop() {
        running = false;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        thread = null;
    }

    public void release() {
        stop();
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        trackFormat = null;
    }
}
