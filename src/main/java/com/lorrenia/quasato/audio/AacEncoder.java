/*
 * Encodes the PCM data of a WAV file to AAC-LC through MediaCodec, and leaves the writing of
 * encoded samples, format changes and final output to a subclass. init opens the file past its
 * header, turns the optional time range into a byte offset and a byte budget, and starts an
 * encoder that matches the header's rate and channels. run then alternates between feedInput,
 * which queues PCM chunks stamped from the bytes queued so far, and drainOutput, which hands
 * encoded buffers to writeSample, until end of stream or stop. It runs on its own thread via
 * start4 or on the caller's thread via executeSync, and reports to an optional Listener.
 */
package com.lorrenia.quasato.audio;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import com.lorrenia.quasato.utils.WavHeaderReader;
import com.lorrenia.quasato.utils.WavHeaderReader.WavHeaderInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A simple utility for encoding a wav file to AAC.
 * 
 * It uses the MediaCodec api; subclasses write the encoded output.
 */
public abstract class AacEncoder implements Runnable {

    private static final String   tag                   = AacEncoder.class.getSimpleName();
    private Listener              listener;
    private Thread                thread;
    /**
     * drainOutput fills this on each dequeue, and run reads its flags afterwards to detect end of
     * stream.
     */
    private MediaCodec.BufferInfo bufferInfo;

    private String      srcPath;
    protected String      outputPath;
    private int         bitrate;
    /**
     * Range to encode, in milliseconds. A start of 0 means the beginning of the data, and a
     * non-positive end means no end limit, as prepareInput applies them.
     */
    private long        startTime      = 0;
    private long        endTime        = -1;
    /**
     * Volatile because stop writes it from another thread while feedInput, drainOutput and run
     * poll it.
     */
    private volatile boolean running        = true;
    private FileInputStream inputStream    = null;
    private MediaCodec      codec          = null;
    private ByteBuffer[]    inputBuffers;
    private ByteBuffer[]    outputBuffers;
    /**
     * Staging array for each file read; the bytes are then copied into a codec input buffer.
     */
    private byte[]          pcmBuffer      = new byte[48000];
    /**
     * Timestamp for the next queued input buffer. It is recomputed from bytesRead after each
     * queue, not accumulated.
     */
    private double          presentationTimeUs = 0;
    /**
     * Holds the init return code (0 or 1) until encoding starts, then one of the STATE_ constants;
     * executeSync returns it.
     */
    private int             state              = STATE_IDLE;
    private boolean         endOfStream        = false;

    public static final int STATE_IDLE       = 0x01;
    public static final int STATE_RUNNING    = 0x02;
    public static final int STATE_STOPPED    = 0x03;
    public static final int STATE_FINISHED   = 0x04;
    /**
     * PCM bytes to feed. Taken from the header's data length, possibly lowered to the end-time
     * range, and also used as the progress divisor.
     */
    private long        totalSize          = 0;
    /**
     * Bytes actually queued to the codec after any trimming to totalSize; it drives timestamps,
     * progress and the end check.
     */
    private long        bytesRead          = 0;

    protected WavHeaderInfo headerInfo;

    public AacEncoder(String srcPath, String outputPath, int bitrate) {
        this.srcPath = srcPath;
        this.outputPath = outputPath;
        this.bitrate = bitrate;
    }

    /**
     * Byte count of 16-bit PCM for a duration: frames = sampleRate * durationMs / 1000, times 2
     * bytes, times channels. For example, 44100 Hz stereo for 1500 ms gives 66150 frames and
     * 264600 bytes.
     */
    private long durationToBytes(int sampleRate, int channel, long durationMs) {
        return channel * 2 * (int) ((sampleRate * durationMs / 1000));
    }

    /**
     * Reads the header, positions the stream at the first audio byte, deletes any existing output
     * file and fixes the byte budget. Returns 0 on success and 1 on any failure; the stream stays
     * open for feedInput and run closes it.
     */
    private int prepareInput(String inPath, String outPath, long startTime, long endTime) {
        try {
            // input files
            File inFile = new File(inPath);
            headerInfo = WavHeaderReader.readWavHeader(inFile);

            inputStream = new FileInputStream(inFile);
            // skip the 44-byte wav header
            inputStream.skip(44);

            // output files
            File outFile = new File(outPath);
            if (outFile.exists()) {
                outFile.delete();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }

        if (headerInfo != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("WavHeaderInfo = ").append(headerInfo);
        } else {
            return 1;
        }

        totalSize = headerInfo.getAudioDataLength();

        // Rejecting empty audio data here also keeps the progress division in run from dividing by
        // zero.
        if (totalSize <= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(inPath).append(" size is ").append(totalSize);
            return 1;
        }

        // Skips forward from the data start so that encoding begins at startTime; for example,
        // 1000 ms at 44100 Hz stereo skips 176400 bytes.
        if (startTime > 0) {
            long offset = durationToBytes(
                            headerInfo.getSampleRate(),
                            headerInfo.getChannelCount(),
                            startTime);

            try {
                inputStream.skip(offset);
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }
        }

        // Can only shrink the budget, to the span from startTime to endTime. For example, 1000 to
        // 3000 ms at 44100 Hz stereo gives 352800 bytes, which is used only if the file's data is
        // longer.
        if (endTime > 0 && endTime > startTime) {
            long bytes = durationToBytes(
                            headerInfo.getSampleRate(),
                            headerInfo.getChannelCount(),
                            endTime - startTime);
            if (bytes < totalSize)
                totalSize = bytes;
        }
        return 0;
    }

    /**
     * Needs headerInfo, so it must run after prepareInput. Any exception while creating,
     * configuring or starting the codec returns 1.
     */
    private int initEncoder() {
        MediaFormat mf = MediaFormat.createAudioFormat(
                        MediaFormat.MIMETYPE_AUDIO_AAC,
                        headerInfo.getSampleRate(),
                        headerInfo.getChannelCount());
        mf.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        mf.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);

        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(mf, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        return 0;
    }

    /**
     * Queues PCM chunks into free input buffers without waiting. Returns when no buffer is free,
     * end of stream has been queued, or running is cleared. A read failure is rethrown as
     * IllegalStateException so that run marks the job stopped.
     */
    private void feedInput() throws IllegalStateException {

        while (running && !endOfStream) {
            // A timeout of 0 makes this a poll, so run alternates feeding and draining instead of
            // blocking on either side.
            int index = codec.dequeueInputBuffer(0);

            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no input buffer, break and wait.
                break;
            }

            if (index >= 0) {
                // 获取index位置上可用的ByteBuffer
                ByteBuffer dstBuf = inputBuffers[index];
                // 每次向ByteBuffer放数据前，先调用clear方法
                dstBuf.clear();

                int flags = 0;
                int size;
                try {
                    // Reads at most the buffer's limit, which clear has reset to its capacity, so
                    // the chunk fits the codec buffer.
                    size = inputStream.read(pcmBuffer, 0, dstBuf.limit());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    throw new IllegalStateException(" the fileInputStream read exception.");
                }

                // At end of file, an empty buffer carrying only the end-of-stream flag is queued
                // so the encoder flushes its last frames.
                if (size == -1) {
                    flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                    codec.queueInputBuffer(index, 0, 0, (long) presentationTimeUs, flags);
                    endOfStream = true;
                    break;
                } else {
                    // A chunk that would pass the budget is cut to the remainder and flagged as
                    // the last. For example, totalSize 100000, bytesRead 96000 and size 8192 give
                    // size 4000.
                    if (totalSize - bytesRead < size) {
                        // stop at the requested end of the audio data
                        size = (int) (totalSize - bytesRead);
                        flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        endOfStream = true;
                    }

                    bytesRead += size;
                    dstBuf.put(pcmBuffer, 0, size);
                    codec.queueInputBuffer(index, 0, size, (long) presentationTimeUs, flags);
                    // Frames queued so far divided by the sample rate, in microseconds: 176400
                    // stereo bytes at 44100 Hz give 44100 frames, which is 1000000 us. The queue
                    // above used the previous value, so each buffer is stamped with the time of
                    // its first sample.
                    presentationTimeUs = (bytesRead / 2 / headerInfo.getChannelCount())
                                    * 1.0 / (headerInfo.getSampleRate()) * 1000 * 1000;

                    // At this point flags is either 0 or exactly the end-of-stream flag, so this
                    // ends the loop after the trimmed last chunk.
                    if (MediaCodec.BUFFER_FLAG_END_OF_STREAM == flags) break;
                }
            }
        }
    }

    /**
     * Takes each encoded buffer the codec has ready, without waiting, and frames it to its valid
     * bytes for writeSample. Returns when nothing is ready or running is cleared.
     */
    @SuppressLint("WrongConstant")
    private void drainOutput() throws IllegalArgumentException, IllegalStateException {

        while (running) {
            int index = codec.dequeueOutputBuffer(bufferInfo, 0);
            if (index >= 0) {

                ByteBuffer dstBuf;
                // From API 21 the buffer is fetched per index; older releases use the array from
                // getOutputBuffers, which is refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dstBuf = codec.getOutputBuffer(index);
                } else {
                    dstBuf = outputBuffers[index];
                }
                dstBuf.position(bufferInfo.offset);
                dstBuf.limit(bufferInfo.offset + bufferInfo.size);

                // Codec-config buffers that hold data are released without reaching writeSample,
                // so subclasses receive only encoded frames.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                                && bufferInfo.size != 0) {
                    codec.releaseOutputBuffer(index, false);
                    continue;
                }

                writeSample(dstBuf, bufferInfo);

                // Every dequeued buffer is returned here; otherwise the codec would run out of
                // output buffers.
                codec.releaseOutputBuffer(index, false);

            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onOutputFormatChanged(codec.getOutputFormat());
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = codec.getOutputBuffers();
            }
        }
    }

    /**
     * Called once after the loop, even after a stop or an encode error. Any exception it throws
     * makes the result STATE_STOPPED.
     */
    protected abstract void finishOutput() throws Exception;

    /**
     * The buffer is released as soon as this returns, so implementations must copy or write its
     * bytes before returning.
     */
    protected abstract void writeSample(ByteBuffer dstBuf,
                    MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException, IllegalStateException;

    protected abstract void onOutputFormatChanged(MediaFormat format)
                    throws IllegalArgumentException, IllegalStateException;

    /**
     * Returns STATE_STOPPED without doing anything if start4 already created a thread; otherwise
     * it runs the whole job on the caller's thread.
     */
    public int executeSync() {
        if (thread != null)
            return STATE_STOPPED;

        run();
        return state;
    }

    /**
     * Returns the first nonzero code, so initEncoder never runs when input setup fails.
     */
    protected int init() {
        int ret = prepareInput(srcPath, outputPath, startTime, endTime);
        if (ret != 0) {
            return ret;
        }

        ret = initEncoder();
        if (ret != 0) {
            return ret;
        }

        return 0;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * init reads these, so they must be set before start4 or executeSync.
     */
    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Creates at most one thread per instance; later calls do nothing because thread stays set.
     */
    public void start4() {
        synchronized (this) {
            if (thread == null) {
                thread = new Thread(this);
                thread.start();
            }
        }
    }

    /**
     * The loops exit on their next check. run still closes the input, calls finishOutput and
     * releases the codec, and without an exception it ends in STATE_FINISHED with onFinish.
     */
    public void stop() {
        synchronized (this) {
            running = false;
            if (thread != null && thread.isAlive()) {
                thread.interrupt();
            }
        }
    }

    @Override
    public void run() {
        // Executed in the thread run method
        state = init();
        if (state != 0) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (listener != null) {
                listener.onError("Converter init error!!!");
            }

            return; // finish thread run.
        }

        state = STATE_RUNNING;
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        bufferInfo = new MediaCodec.BufferInfo();

        int percent = 0;

        try {
            while (running) {

                feedInput();

                drainOutput();

                if (listener != null) {
                    // Share of the budget queued so far, reported only when it rises; for example,
                    // 250000 of 1000000 bytes gives 25.
                    int cur = (int) (bytesRead * 100 / totalSize);
                    if (percent < cur) {
                        percent = cur;
                        listener.onProgress(percent);
                    }
                }
                // The end-of-stream flag on the last output buffer info means the encoder has
                // emitted everything.
                if (!running || (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            // Codec or read failures end the loop, but the steps below still close the input and
            // call finishOutput.
            state = STATE_STOPPED;
        }

        try {
            inputStream.close();

            finishOutput();
        } catch (IOException e) {
            e.printStackTrace();
            state = STATE_STOPPED;
        } catch (IllegalStateException e) {
            e.toString();
            state = STATE_STOPPED;
        } catch (Exception e) {
            e.printStackTrace();
            state = STATE_STOPPED;
        }
        // Reached on every path after a successful init, whether the job finished or stopped.
        codec.release();

        if (state == STATE_STOPPED) {
            if (listener != null) {
                listener.onError("media muxer stop failed!!!");
            }

            return;
        }

        state = STATE_FINISHED;
        if (listener != null) listener.onFinish();
    }

    /**
     * Callbacks run on whichever thread executes run: the worker from start4 or the caller of
     * executeSync.
     */
    public interface Listener {

        void onProgress(int percent);

        void onError(String message);

        void onFinish();
    }
}
