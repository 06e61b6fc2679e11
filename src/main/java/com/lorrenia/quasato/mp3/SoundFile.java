package com.lorrenia.quasato.mp3;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * An audio file decoded for its waveform: the file is decoded to 16-bit PCM and cut into frames of
 * {@link #SAMPLES_PER_FRAME} samples; each frame's gain is the root mean square of its samples
 * (channels mixed), which is what a waveform view draws.
 */
public class SoundFile {

    public static final int SAMPLES_PER_FRAME = 1024;

    /** Reports decoding progress (0 to 1); returning false cancels the decoding. */
    public interface ProgressListener {
        boolean accept(double fractionComplete);
    }

    private int numFrames;
    private int[] frameGains = new int[0];
    private int sampleRate;
    private int channels;
    private int numSamples;

    private SoundFile() {
    }

    /**
     * Decodes the file at path. Returns null when the file has no audio track or the listener
     * cancels; throws when the file cannot be read or decoded.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        SoundFile soundFile = new SoundFile();
        return soundFile.decode(file, listener) ? soundFile : null;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getNumSamples() {
        return numSamples;
    }

    private boolean decode(File file, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(file.getPath());
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat candidate = extractor.getTrackFormat(i);
                String mime = candidate.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = candidate;
                    break;
                }
            }
            if (format == null) {
                return false;
            }
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0L;
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            GainCollector gains = new GainCollector(Math.max(1, channels));
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(10_000);
                    if (inIndex >= 0) {
                        ByteBuffer in = codec.getInputBuffer(inIndex);
                        int size = in == null ? -1 : extractor.readSampleData(in, 0);
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long time = extractor.getSampleTime();
                            codec.queueInputBuffer(inIndex, 0, size, time, 0);
                            extractor.advance();
                            if (listener != null && durationUs > 0
                                    && !listener.accept(Math.min(1.0, (double) time / durationUs))) {
                                return false;
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10_000);
                if (outIndex >= 0) {
                    ByteBuffer out = codec.getOutputBuffer(outIndex);
                    if (out != null && info.size > 0) {
                        out.position(info.offset);
                        out.limit(info.offset + info.size);
                        gains.add(out.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer());
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (inputDone && outIndex == MediaCodec.INFO_TRY_AGAIN_LATER && info.size == 0) {
                    outputDone = true;
                }
            }
            gains.finish();
            frameGains = gains.toArray();
            numFrames = frameGains.length;
            numSamples = gains.samples;
            return true;
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new IOException("cannot decode " + file, e);
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (IllegalStateException ignored) {
                    // not started
                }
                codec.release();
            }
            extractor.release();
        }
    }

    /** Sums squares of the mixed samples frame by frame. */
    private static final class GainCollector {
        private final int channels;
        private int[] gains = new int[256];
        private int count;
        private double sum;
        private int inFrame;
        int samples;

        GainCollector(int channels) {
            this.channels = channels;
        }

        void add(ShortBuffer pcm) {
            while (pcm.remaining() >= channels) {
                int mixed = 0;
                for (int c = 0; c < channels; c++) {
                    mixed += pcm.get();
                }
                double value = (double) mixed / channels;
                sum += value * value;
                samples++;
                if (++inFrame == SAMPLES_PER_FRAME) {
                    push();
                }
            }
        }

        void finish() {
            if (inFrame > 0) {
                push();
            }
        }

        private void push() {
            if (count == gains.length) {
                int[] bigger = new int[gains.length * 2];
                System.arraycopy(gains, 0, bigger, 0, count);
                gains = bigger;
            }
            gains[count++] = (int) Math.sqrt(sum / inFrame);
            sum = 0;
            inFrame = 0;
        }

        int[] toArray() {
            int[] result = new int[count];
            System.arraycopy(gains, 0, result, 0, count);
            return result;
        }
    }
}
