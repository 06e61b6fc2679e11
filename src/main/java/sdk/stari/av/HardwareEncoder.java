package sdk.stari.av;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumSet;

/**
 * Encodes through the platform MediaCodec. Output buffers are drained on a handler thread and
 * handed to the callback with their flags; times are passed on in milliseconds.
 */
public class HardwareEncoder implements MediaEncoder {
    private MediaEncoder.Callback callback;
    private MediaCodec codec;
    private MediaFormat format;
    private Surface surface;
    private HandlerThread drainThread;
    private Handler handler;
    private volatile boolean running;

    HardwareEncoder(MediaEncoder.Callback callback) {
        this.callback = callback;
    }

    @Override
    public Surface start(MediaFormat mediaFormat) {
        this.format = mediaFormat;
        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        try {
            codec = MediaCodec.createEncoderByType(mime);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        boolean surfaceInput = mediaFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT)
                && mediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT)
                == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        if (surfaceInput) {
            surface = codec.createInputSurface();
        }
        codec.start();
        running = true;
        drainThread = new HandlerThread("HardwareEncoder");
        drainThread.start();
        handler = new Handler(drainThread.getLooper());
        handler.post(this::drain);
        return surface;
    }

    private void drain() {
        if (!running || codec == null) {
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int index = codec.dequeueOutputBuffer(info, 10_000);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            format = codec.getOutputFormat();
        } else if (index >= 0) {
            ByteBuffer data = codec.getOutputBuffer(index);
            boolean video = format.getString(MediaFormat.KEY_MIME).startsWith("video/");
            EnumSet<BufferFlag> flags = EnumSet.of(video ? BufferFlag.VIDEO : BufferFlag.AUDIO);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                flags.add(BufferFlag.CODEC_CONFIG);
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                flags.add(BufferFlag.KEY_FRAME);
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                flags.add(BufferFlag.END_OF_STREAM);
            }
            if (data != null && info.size > 0 && callback != null) {
                data.position(info.offset);
                data.limit(info.offset + info.size);
                long ms = info.presentationTimeUs / 1000;
                callback.onEncodedFrame(format, flags, ms, ms, data.slice());
            }
            codec.releaseOutputBuffer(index, false);
            if (flags.contains(BufferFlag.END_OF_STREAM)) {
                running = false;
                return;
            }
        }
        Handler h = handler;
        if (h != null) {
            h.post(this::drain);
        }
    }

    @Override
    public Surface configure(MediaFormat mediaFormat) {
        if (codec != null && mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
            android.os.Bundle params = new android.os.Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE));
            codec.setParameters(params);
        }
        return surface;
    }

    @Override
    public void signalEndOfStream() {
        if (codec != null && surface != null) {
            codec.signalEndOfInputStream();
        }
    }

    @Override
    public void release() {
        running = false;
        handler = null;
        if (drainThread != null) {
            drainThread.quitSafely();
            try {
                drainThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            drainThread = null;
        }
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
            }
            codec.release();
            codec = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        callback = null;
    }
}
