/*
 * Drives an Android MediaCodec H.264 encoder that is fed through an input Surface, and forwards
 * its output to a ListenerAware listener. configure builds and starts the codec, with retries.
 * setCapturing pulls output through drainOutput, which tags key frames, keeps the SPS/PPS header
 * and applies a config that createSurface parked once a key-frame interval has passed.
 * updateParams passes changed parameters to the controller as a new EncoderConfig; createSurface
 * either parks such a config or rebuilds the codec. The codec, format, surface and timing fields
 * are shared by these calls, and release makes later createSurface and requestKeyFrame calls do
 * nothing.
 */
package com.jalbetec.video.encoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.lorrenia.stvideosdk.core.VideoRecorder;
import com.lorrenia.stvideosdk.core.encoder.EncoderConfig;
import com.lorrenia.stvideosdk.core.exception.STVideoException;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediaCodecEncoder implements VideoEncoder
{
    private final static String MIME = "video/avc";

    private int bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
    /**
     * Presentation time in microseconds of the last accepted frame; frames with an earlier time
     * are not typed. The listener receives this value multiplied by 10.
     */
    private long lastPtsUs = 0;
    /**
     * Time of the last key frame or key-frame request. drainOutput stores presentation
     * milliseconds here and requestKeyFrame stores wall-clock milliseconds; both feed the
     * elapsed-time checks.
     */
    private long lastSyncTimeMs = 0;
    /**
     * Starts true and is not changed in this class, so createSurface defers every config unless
     * bitrateChanged is set.
     */
    private boolean keyFrameDue = true;
    private EncoderConfig pendingConfig;
    /**
     * Current parameters; updateParams edits them in place and copies them into each config it
     * sends out.
     */
    private EncoderConfig config;
    private MediaCodec codec;
    /**
     * Format of the running codec, kept so drainOutput can compare a pending key-frame interval
     * with the one the codec was built with.
     */
    private MediaFormat format;
    private Surface inputSurface;
    private VideoRecorder controller;
    private ListenerAware.Listener listener;
    /**
     * Last SPS/PPS bytes taken from a codec-config buffer; they are sent to the listener before
     * each key frame.
     */
    private byte[] seqHeader;
    /**
     * Set by drainOutput when it hands a pending config to the controller, so that the next
     * createSurface rebuilds instead of parking the config again.
     */
    private boolean bitrateChanged = false;
    private int frameRate;
    private boolean released = false;
    private boolean sparseKeyFrames;
    // 创建编码器失败时剩余的重试次数，不会重置
    int retryCount = 5;

    /**
     * An iFrameInterval of -1 becomes 1 second. The encoder and its config are registered with the
     * controller, and the frame rate is passed to controller.setOrientation and also kept in
     * frameRate.
     */
    public MediaCodecEncoder(VideoRecorder controller,
                             int width,
                             int height,
                             int bitRate,
                             int frameRate,
                             int iFrameInterval,
                             boolean sparseKeyFrames,
                             boolean variableBitrate)
    {
        this.controller = controller;
        config = EncoderConfig.obtain();
        if( iFrameInterval == -1 )
        {
            iFrameInterval = 1;
        }
        config.setWidth(width);
        config.setHeight(height);
        config.setFrameRate(frameRate);
        config.setBitRate(bitRate);
        config.setIFrameInterval(iFrameInterval);
        this.sparseKeyFrames = sparseKeyFrames;
        bitrateMode = variableBitrate ? MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR : MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;

        this.controller.setHardwareEncoder(this);
        this.controller.setTimestampSource(this);
        this.controller.setEncodeOutputCallback(config);
        this.controller.setOrientation(frameRate);
        this.frameRate = frameRate;
    }

    /**
     * Dequeues at most one output buffer, waiting up to 100 ms, and returns true only when that
     * buffer holds frame data rather than codec config. Status codes below zero are consumed
     * without output.
     */
    private boolean drainOutput()
    {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        boolean hasFrame = false;
        final int timeoutUs = 100000;
        ByteBuffer[] outputBuffers = codec.getOutputBuffers();
        int status = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
        if (status == MediaCodec.INFO_TRY_AGAIN_LATER)
        {
            // no output available yet
        } else if (status == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
        {
            outputBuffers = codec.getOutputBuffers();
        } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
        {
            MediaFormat newFormat = codec.getOutputFormat();
            String format = "encoder output format changed: " + newFormat;
        } else if (status < 0)
        {
            String stat = "unexpected result from encoder.dequeueOutputBuffer: " + status;
        } else
        { // status >= 0
            ByteBuffer encodedData = outputBuffers[status];
            if (encodedData == null)
            {
                throw new RuntimeException("encoderOutputBuffer " + status + " was null");
            }
            // A codec-config buffer carries SPS/PPS instead of a frame. Its size is set to zero
            // afterwards, so it is neither counted as a frame nor typed below.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
            {
                // Keep the codec config data (SPS/PPS) as the sequence header.
                if (bufferInfo.size != 0)
                {
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                    seqHeader = new byte[bufferInfo.size];
                    encodedData.get(seqHeader, 0, bufferInfo.size);
                }
                bufferInfo.size = 0;
            }

            hasFrame = (bufferInfo.size != 0);
            // Duration of one frame in milliseconds, e.g. 1000 / 25 = 40, so frameRate must be
            // nonzero. It is subtracted from key-frame waits so that a request lands one frame
            // early.
            int endTimeMills = 1000 / frameRate;
            long presentationTimeMs = bufferInfo.presentationTimeUs / 1000;
            boolean restartEncoder = false;
            // Non-key frames are sent as type 41 and key frames as type 42, in both encoders.
            int videoFrameType = 41;
            // Only non-empty buffers whose time is not earlier than the last accepted one are
            // inspected, which keeps lastPtsUs non-decreasing.
            if (bufferInfo.size != 0 && bufferInfo.presentationTimeUs >= lastPtsUs)
            {
                encodedData.position(bufferInfo.offset);
                encodedData.limit(bufferInfo.offset + bufferInfo.size);
                lastPtsUs = bufferInfo.presentationTimeUs;

                // NAL type of the first unit after the 4-byte start code
                byte firstNal = encodedData.get(bufferInfo.offset + 4);
                // The low five bits give the H.264 NAL unit type: 5 is an IDR slice and 7 is an
                // SPS.
                byte nalType = (byte) (firstNal & 0x1f);
                // When the frame starts with an SPS, the scanner's reported length is added to the
                // buffer position to read the next type byte. This lets an SPS-prefixed IDR frame
                // still be seen as type 5.
                if (nalType == 7)
                {
                    H264NalScanner.StartCodeLocation loc = H264NalScanner.findNalUnit(encodedData);
                    byte nalAfterSps = (byte) (encodedData.get(
                            encodedData.position() + loc.length) & 0x1f);
                    nalType = nalAfterSps;
                }
                if (nalType == 5)
                {
                    videoFrameType = 42;
                    lastSyncTimeMs = presentationTimeMs;
                    restartEncoder = sparseKeyFrames &&
                            (presentationTimeMs - lastSyncTimeMs) >=
                                    (config.getIFrameInterval() * 1000 - endTimeMills);
                } else
                {
                    // In sparse mode the codec's own interval is ten times longer, so a key frame
                    // is requested here once the configured interval minus one frame has passed
                    // since the last sync. For example, an interval of 2 at 25 fps asks after 2000
                    // - 40 = 1960 ms.
                    restartEncoder = sparseKeyFrames &&
                            (presentationTimeMs - lastSyncTimeMs) >=
                                    (config.getIFrameInterval() * 1000 - endTimeMills);
                }

            } else
            {
                if (bufferInfo.size != 0)
                {
                    String stat = "presentationTimeUs:" + bufferInfo.presentationTimeUs + " < last";
                }
            }

            // A deferred hot config waits until a key-frame interval minus one frame has passed
            // since the last sync. If the frame rate or the codec key-frame interval differs, or
            // the bitrate cannot be changed live, a rebuild goes through the controller.
            // bitrateChanged is set so that
            // createSurface does not defer the config again. Otherwise the live bitrate change is
            // enough.
            if (pendingConfig != null)
            {
                long curTime = System.currentTimeMillis();
                int keyFrameInterval = config.getIFrameInterval() * 1000;
                if (curTime - lastSyncTimeMs >= (keyFrameInterval - endTimeMills))
                {
					// setBitrate is evaluated last, so a live bitrate change is tried only when
					// the frame rate and the scaled interval already match. If either differs, or
					// the live change fails, the config goes to the controller. Both interval
					// values are in codec units, so in sparse mode a pending interval of 2 is
					// compared as 20.
					if (pendingConfig.getFrameRate() != frameRate
							|| computeIFrameInterval(pendingConfig.getIFrameInterval()) != format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL)
							|| !setBitrate(pendingConfig.getBitRate()))
					{
						lastSyncTimeMs = presentationTimeMs;
						bitrateChanged = true;
						controller.setHardwareCallback(pendingConfig);
						pendingConfig = null;
						// The codec is being replaced, so no key frame is requested from the old
						// one.
						restartEncoder = false;
					} else
					{
						pendingConfig = null;
					}
				}
			}

            if (restartEncoder)
            {
                // requestKeyFrame stamps wall-clock time, which the next line replaces with this
                // frame's presentation time.
                requestKeyFrame();
                lastSyncTimeMs = presentationTimeMs;
            }

            boolean eos = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            if (listener != null)
            {
                if (videoFrameType == 42)
                {
                    listener.setVideoSeqHeader(seqHeader);
                }
                // The listener reads encodedData before releaseOutputBuffer returns it to the
                // codec, so anything kept must be copied first. For example, a lastPtsUs of 40,000
                // is sent as 400,000.
                listener.sendVideoFrame(encodedData, videoFrameType, lastPtsUs * 10, -1);
            }
            // false returns the buffer without rendering, because output goes to the listener and
            // not to a Surface.
            codec.releaseOutputBuffer(status, false);
        }

        return hasFrame;
    }

    /**
     * 配置编码器
     */
    private void configureCodec(EncoderConfig config) throws Exception
    {
        format = MediaFormat.createVideoFormat(MIME,
                config.getWidth(),
                config.getHeight());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.getBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.getFrameRate());
        // In sparse mode the codec is told ten times the configured interval (2 becomes 20), while
        // EncodeStats receives the unscaled value.
        int i_kframe_interval = computeIFrameInterval(config.getIFrameInterval());
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, i_kframe_interval);
        EncodeStats.getInstance().configure(config.getFrameRate(),
                config.getIFrameInterval(),
                config.getBitRate());
        // A failure to create the codec propagates unchanged; configure then releases and retries.
        try
        {
            codec = MediaCodec.createEncoderByType(MIME);
        } catch (Exception e)
        {
            throw e;
        }

        try
        {
            configureAndStart(format);
        } catch (Exception e)
        {
            Log.e("MediaCodecEncoder", "" + e);
            // Recovery relies on MediaCodec.CodecException, which exists from Lollipop on. On
            // older versions, and for any other exception type, the error is rethrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                try
                {
                    if (e instanceof MediaCodec.CodecException)
                    {
                        MediaCodec.CodecException ce = (MediaCodec.CodecException) e;
                        Log.e("MediaCodecEncoder",
                                "isRecoverable = "
                                + ce.isRecoverable()
                                + ", isTransient = "
                                + ce.isTransient());
                        // Recoverable errors: stop the same instance and configure it again.
                        if (ce.isRecoverable())
                        {
                            if (codec != null)
                            {
                                codec.stop();
                                configureAndStart(format);
                            } else
                            {
                                throw e;
                            }
                        } else if (ce.isTransient())
                        {
                            // Transient errors: wait 500 ms, then retry only start.
                            Thread.sleep(500);
                            codec.start();
                        } else
                        {
                            // For any other codec error, the instance is released and a new
                            // encoder is created and configured. Exceptions thrown by these steps
                            // reach the caller.
                            if (codec != null)
                            {
                                codec.release();
                            }
                            codec = MediaCodec.createEncoderByType(MIME);
                            configureAndStart(format);
                        }
                    } else
                    {
                        throw e;
                    }
                } catch (Exception e1)
                {
                    throw e1;
                }
            } else
            {
                throw e;
            }

        }
    }

    private int computeIFrameInterval(int interval)
    {
        // 是否稀疏关键帧
        if (sparseKeyFrames)
        {
            // 编码器使用10倍关键帧间隔，关键帧由 drainOutput 按时请求
            interval = interval * 10;
        }
        return interval;
    }

    /**
     * 配置,开启编码器
     */
    private void configureAndStart(MediaFormat format)
    {
        // MediaCodec requires createInputSurface to be called after configure and before start. A
        // rebuild through createSurface runs releaseCodec first, which releases the previous
        // surface.
        int flags = MediaCodec.CONFIGURE_FLAG_ENCODE;
        codec.configure(format, null, null, flags);
        inputSurface = codec.createInputSurface();
        codec.start();
    }

    /**
     * Stops the codec, then always releases the codec and the input Surface.
     */
    private void releaseCodec()
    {
        // stop can throw on a codec in an error state. The finally block still releases and nulls
        // both objects, so a second call does nothing.
        try
        {
            if (codec != null)
            {
                codec.stop();
            }
        } finally
        {
            if (codec != null)
            {
                codec.release();
                codec = null;
            }
            if (inputSurface != null)
            {
                inputSurface.release();
                inputSurface = null;
            }
        }
    }

    /**
     * 获取编码器的输入Surface.
     */
    @Override
    public Surface getSurface()
    {
        // Null before configure succeeds and after release; replaced on each rebuild.
        return inputSurface;
    }

    @Override
    public void configure(EncoderConfig config) throws STVideoException
    {
        // Every failure releases the partial codec and sleeps 500 ms before the next try.
        // retryCount is shared across calls: starting from 5, the first call may make six
        // attempts, and once the count is used up a later failure ends after one attempt. The
        // result is reported only to the listener, never thrown.
        released = false;
        boolean success = false;
        do
        {
            try
            {
                configureCodec(config);
                success = true;
                break;
            } catch (Exception e)
            {
                try
                {
                    releaseCodec();
                } catch (Exception e2)
                {
                    e2.printStackTrace();
                }
                if (retryCount-- > 0)
                {
                    try
                    {
                        Thread.sleep(500);

                    } catch (InterruptedException e1)
                    {
                        e1.printStackTrace();
                    }
                } else
                {
                    break;
                }
            }
        } while (true);
        if (listener != null)
        {
            listener.createEncoderSuccess(success);
        }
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

        // While keyFrameDue holds and no rebuild was flagged, the config is parked and null is
        // returned. drainOutput later either applies the bitrate live or sends the config back
        // through the controller with bitrateChanged set, which lets the next call reach the
        // rebuild below.
        if (keyFrameDue && !bitrateChanged)
        {
            pendingConfig = config;
            return null;
        }

        // Clearing the flag means the next config is deferred again.
        bitrateChanged = false;

        // A new frame rate is stored for the timing in drainOutput and passed to
        // controller.setOrientation.
        if (config.getFrameRate() != frameRate)
        {
            frameRate = config.getFrameRate();
            controller.setOrientation(frameRate);
        }
        try
        {
            // The old codec and surface are released before new ones are built. A failure leaves
            // no running codec and is rethrown as an STVideoException carrying only the message.
            releaseCodec();
            configureCodec(config);
            String.format("hotConfig release and setup success bitRate:%d, frameRate:%d,iframe:%d",
                    config.getBitRate(),
                    config.getFrameRate(),
                    config.getIFrameInterval());

            return inputSurface;
        } catch (Exception e)
        {
            throw new STVideoException(e.getMessage());
        }

    }

    @Override
    public void requestKeyFrame()
    {
        if (released)
        {
            return;
        }
        long curTime = getTimestamp();
        try
        {
            // A sync frame is requested, and lastSyncTimeMs stamped, only on KitKat or later with
            // a live codec; any failure is ignored.
            if (codec != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                Bundle param = new Bundle();
                param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                codec.setParameters(param);
                lastSyncTimeMs = curTime;
            }
        } catch (Exception e)
        {
        }
    }

    @Override
    public void setCapturing(boolean capturing)
    {
        // The flag is ignored. Output is drained until one frame appears or ten tries pass, each
        // waiting up to 100 ms, so about one second at most.
        int attempts = 10;
        while (attempts-- > 0)
        {
            if (drainOutput())
            {
                break;
            }
        }
    }

    @Override
    public void setListener(ListenerAware.Listener listener)
    {
        this.listener = listener;
    }

    public boolean setBitrate(int bitrate)
    {
        // Returns false below KitKat or when the codec rejects the change in its current state;
        // drainOutput treats false as a reason to rebuild.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            try
            {
                Bundle param = new Bundle();
                param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
                codec.setParameters(param);
            } catch (IllegalStateException e)
            {
                String des = "configure bitrate failed:" + e;
                result = false;
            }
        } else
        {
            result = false;
        }
        return result;
    }

    @SuppressLint("NewApi")
    @Override
    public void updateParams(int bitRate, int frameRate, int iFrameInterval)
    {
        // A value of -1 keeps the current setting, and only a real change sends a config. For
        // example, updateParams(800000, -1, -1) at 1000000 bps sets 800000 and sends it to
        // controller.setHardwareCallback.
        boolean needCreateSurface = false;
        if (bitRate != -1 && bitRate != config.getBitRate())
        {
            config.setBitRate(bitRate);
            needCreateSurface = true;
        }
        if (frameRate != -1 && frameRate != config.getFrameRate())
        {
            config.setFrameRate(frameRate);
            needCreateSurface = true;
        }
        if (iFrameInterval != -1 && iFrameInterval != config.getIFrameInterval())
        {
            config.setIFrameInterval(iFrameInterval);
            needCreateSurface = true;
        }

        if (!needCreateSurface)
        {
            return;
        }
        // A separate EncoderConfig from obtain is filled in, rather than handing out config
        // itself.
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
        controller.flushEncoder();
    }

    /**
     * 释放编码器.
     */
    @Override
    public void release()
    {
        // Set first, so createSurface and requestKeyFrame stop acting even if the release throws;
        // such an exception is printed, not propagated.
        released = true;
        try
        {
            releaseCodec();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void start()
    {
        // The codec itself is started in configure; encoding start and stop belong to the
        // controller.
        controller.startEncoding();
    }

    @Override
    public void stop()
    {
        controller.stopEncoding();
    }
}
