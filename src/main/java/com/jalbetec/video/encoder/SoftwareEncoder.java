/*
 * Wraps a software H.264 MediaEncoder from EncoderFactory behind the same VideoEncoder interface
 * as the MediaCodec path. configure opens it with a MediaFormat whose "extra" field holds a JSON
 * object built from one of two option tables. createSurface reconfigures it in place, and
 * setCapturing starts it. Encoded output arrives on the encoder's callback in onEncodedFrame,
 * which sends the sequence header and typed frames to the listener. Parameter changes go to the
 * controller as new EncoderConfig objects.
 */
package com.jalbetec.video.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.lorrenia.stvideosdk.core.VideoRecorder;
import com.lorrenia.stvideosdk.core.encoder.EncoderConfig;
import com.lorrenia.stvideosdk.core.exception.STVideoException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.stari.av.EncoderFactory;
import sdk.stari.av.MediaEncoder;
import sdk.stari.av.MediaEncoder.BufferFlag;
import sdk.stari.av.MediaEncoder.EncoderType;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SoftwareEncoder implements VideoEncoder
{

    private VideoRecorder controller;
    private EncoderConfig config;
    private int frameRate;
    private Surface inputSurface;
    private MediaEncoder encoder;
    private ListenerAware.Listener listener;
    /**
     * Selects lowOptions instead of highOptions in configure; set by the factory.
     */
    private boolean useLowPreset;
    private boolean released = false;

    /**
     * Flat key/value pairs read two at a time. The low table differs from the high one in
     * complexity and turns off loop_filter, denoise and background_detection.
     */
    private final static String[] lowOptions = {
            "usage", "camera_realtime",
            "rc_mode", "timestamp",
            "slice_mode", "dyn",
            "complexity",
            "low",
            "cabac", "1",
            "skip_frames", "1",
            "load_balancing", "1",
            "loop_filter", "0",
            "denoise", "0",
            "background_detection", "0",
            "adaptive_quant", "1"
    };

    private final static String[] highOptions = {
            "usage", "camera_realtime",
            "rc_mode", "timestamp",
            "slice_mode", "dyn",
            "complexity",
            "high",
            "cabac", "1",
            "skip_frames", "1",
            "load_balancing", "1",
            "loop_filter", "1",
            "denoise", "1",
            "background_detection", "1",
            "adaptive_quant", "1"
    };

    /**
     * Creates a software H.264 encoder.
     */
    SoftwareEncoder(VideoRecorder controller,
                    int width,
                    int height,
                    int bitRate,
                    int frameRate,
                    int iFrameInterval,
                    boolean useLowPreset)
    {

        this.controller = controller;
        config = EncoderConfig.obtain();
        config.setWidth(width);
        config.setHeight(height);
        config.setFrameRate(frameRate);
        config.setBitRate(bitRate);
        // The key-frame interval is kept at 1 or more, so -1 or 0 becomes 1.
        config.setIFrameInterval(Math.max(iFrameInterval, 1));

        this.controller.setHardwareEncoder(this);
        this.controller.setTimestampSource(this);
        this.controller.setOrientation(frameRate);
        this.frameRate = frameRate;
        this.useLowPreset = useLowPreset;

        // The callback forwards every encoded buffer to onEncodedFrame, so the listener must be
        // set before configure and before any output arrives.
        encoder = EncoderFactory.create(EncoderType.SOFTWARE_VIDEO_ENCODER,
                (format, bufferFlags, pts, duration, data) -> onEncodedFrame(format,
                        bufferFlags,
                        pts,
                        duration,
                        data));
    }

    private void onEncodedFrame(MediaFormat format,
                                EnumSet<BufferFlag> bufferFlags,
                                long pts,
                                long duration,
                                ByteBuffer data)
    {
        // 返回的sps pps
        if (bufferFlags.contains(BufferFlag.CODEC_CONFIG))
        {
            // The array is sized by limit, so get fills it only when the buffer is at position 0.
            // The header is not also sent as a frame.
            byte[] seqHeader = new byte[data.limit()];
            data.get(seqHeader);
            listener.setVideoSeqHeader(seqHeader);
            return;
        }
        // 关键帧
        int videoFrameType = 41;
        // KEY_FRAME buffers get type 42 and all others 41, as in MediaCodecEncoder.
        if (bufferFlags.contains(BufferFlag.KEY_FRAME))
        {
            videoFrameType = 42;
        }

        // pts is multiplied by 10,000 before sending, e.g. 4 becomes 40,000.
        listener.sendVideoFrame(data, videoFrameType, pts * 10_000, -1);
    }

    /**
     * 获取编码器的输入Surface.
     */
    @Override
    public Surface getSurface()
    {
        return inputSurface;
    }

    @Override
    public void configure(EncoderConfig config) throws STVideoException
    {
        released = false;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                config.getWidth(),
                config.getHeight());
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.getBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.getFrameRate());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.getIFrameInterval());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // These two keys are outside the standard MediaFormat set and reach the encoder through
        // open.
        format.setInteger("external-render", 1);
        JSONObject extra = new JSONObject();
        String[] pairs = useLowPreset ? lowOptions : highOptions;
        // Each even index is a key and the entry after it is its value; a JSONException drops that
        // pair and the loop goes on.
        for (int index = 0; index < pairs.length; index += 2)
        {
            try
            {
                extra.put(pairs[index], pairs[index + 1]);
            } catch (JSONException e)
            {
                // ignore
            }
        }
        format.setString("extra", extra.toString());

        String msg = "setup encoder:" + format.toString();
        try
        {
            // Both outcomes are reported to the listener; on failure the IOException is also
            // rethrown, wrapped.
            inputSurface = encoder.open(format);
        } catch (IOException e)
        {
            listener.createEncoderSuccess(false);
            throw new STVideoException(e.getMessage(), e);
        }
        listener.createEncoderSuccess(true);
    }

    @Override
    public long getTimestamp()
    {
        return System.currentTimeMillis();
    }

    @Override
    public Surface createSurface(EncoderConfig config) throws STVideoException
    {
        if (released)
        {
            return null;
        }
        // A changed frame rate is stored and passed to controller.setOrientation, as in
        // MediaCodecEncoder.
        if (this.frameRate != config.getFrameRate())
        {
            this.frameRate = config.getFrameRate();
            controller.setOrientation(frameRate);
        }

        // This format holds only size, bitrate, frame rate and key-frame interval, without the
        // colour format or option table used in configure.
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                config.getWidth(),
                config.getHeight());
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.getBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.getFrameRate());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.getIFrameInterval());
        String msg = "hot-config encoder:" + format.toString();
        try
        {
            // The new surface is stored for getSurface while null is returned; only a failure is
            // reported to the listener.
            inputSurface = encoder.reconfigure(format);
        } catch (IOException e)
        {
            listener.createEncoderSuccess(false);
            throw new STVideoException(e.getMessage(), e);
        }
        return null;
    }

    @Override
    public void setCapturing(boolean capturing)
    {
        // The flag is ignored, and every call starts the encoder.
        encoder.start();
    }

    @Override
    public void setListener(ListenerAware.Listener listener)
    {
        this.listener = listener;
    }

    @Override
    public void updateParams(int bitRate, int frameRate, int iFrameInterval)
    {
        // -1 keeps a value. Unlike MediaCodecEncoder, a new config is sent on every call, even
        // when nothing changed.
        if (bitRate != -1)
        {
            config.setBitRate(bitRate);
        }
        if (frameRate != -1)
        {
            config.setFrameRate(frameRate);
        }
        if (iFrameInterval != -1)
        {
            config.setIFrameInterval(iFrameInterval);
        }
        EncoderConfig newConfig = EncoderConfig.obtain();
        newConfig.setWidth(config.getWidth());
        newConfig.setHeight(config.getHeight());
        newConfig.setFrameRate(config.getFrameRate());
        newConfig.setBitRate(config.getBitRate());
        newConfig.setIFrameInterval(config.getIFrameInterval());
        controller.setHardwareCallback(newConfig);
    }

    @Override
    public void flush()
    {
        // nothing
    }

    @Override
    public void requestKeyFrame()
    {
        // nothing
    }

    /**
     * 释放编码器.
     */
    @Override
    public void release()
    {
        released = true;
        encoder.release();
    }

    @Override
    public void start()
    {
        // Here the config reaches the controller just before encoding starts, whereas
        // MediaCodecEncoder hands it over in its constructor.
        controller.setEncodeOutputCallback(config);
        controller.startEncoding();
    }

    @Override
    public void stop()
    {
        controller.stopEncoding();
    }
}
