package com.lorrenia.stvideosdk.core.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.lorrenia.stvideosdk.core.platform.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base of the surface-input H.264 encoders (MuxerEncoder): prepare() makes the MediaCodec and its
 * input surface, drain() moves encoded output to writeSample(), and onFormatChanged() reports the
 * output format once the codec knows it.
 */
public abstract class FamilyActivityTimers {
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final long TIMEOUT_US = 10_000;

    protected final int width;
    protected final int height;
    protected final int bitrate;
    protected final int frameRate;
    protected final int iFrameInterval;
    private MediaCodec codec;
    private Surface inputSurface;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private boolean enabled = true;

    protected FamilyActivityTimers(int width, int height, int bitrate, int frameRate, int iFrameInterval) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
    }

    protected abstract void writeSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

    protected abstract void onFormatChanged(MediaFormat mediaFormat);

    /**
     * Creates and starts the codec; its input surface is then available from getInputSurface().
     */
    public void prepare() throws IOException, InterruptedException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        codec = MediaCodec.createEncoderByType(MIME);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = codec.createInputSurface();
        codec.start();
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /**
     * While disabled, drain() leaves the output in the codec.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Hands all pending output to writeSample. With endOfStream the input is closed first and this
     * returns once the codec has given out its last buffer.
     */
    public void drain(boolean endOfStream) {
        if (codec == null || (!enabled && !endOfStream)) {
            return;
        }
        if (endOfStream) {
            codec.signalEndOfInputStream();
        }
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onFormatChanged(codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                if (data != null && bufferInfo.size > 0) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    writeSample(data, bufferInfo);
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    public void stop() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                Logger.errorWithCause("stop encoder error", e);
            }
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }
}
