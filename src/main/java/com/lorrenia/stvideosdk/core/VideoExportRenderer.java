/*
 * Transcodes one video layer: compressed samples from a VideoCodecWorker feed a MediaDecoder, and
 * the decoder renders onto a SurfaceRenderer surface. Each decoded frame is copied into a
 * framebuffer texture, run through a filter chain and drawn onto the input surface of a
 * MuxerEncoder. The decoder callback thread and the render thread exchange work through
 * RenderMessage codes, a bounded timestamp queue and a semaphore, so that at most one frame is
 * ahead of the encoder. Call setLyricInfoCallback and setExportListener first, then prepare, which
 * posts the init message.
 */
package com.lorrenia.stvideosdk.core;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;

import com.lorrenia.stvideosdk.core.effect.EffectListener;
import com.lorrenia.stvideosdk.core.effect.EffectManager;
import com.lorrenia.stvideosdk.core.encoder.MuxerEncoder;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.gl.BlendTextureDrawer;
import com.lorrenia.stvideosdk.core.gl.FrameBufferObject;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.gl.GlUtil;
import com.lorrenia.stvideosdk.core.gl.SurfaceRenderer;
import com.lorrenia.stvideosdk.core.jni.BitmapTextureCallback;
import com.lorrenia.stvideosdk.core.model.Layer;
import com.lorrenia.stvideosdk.core.model.RenderMessage;
import com.lorrenia.stvideosdk.core.model.TextSource;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.core.platform.TextRenderer;
import com.lorrenia.stvideosdk.core.player.MediaDecoder;
import com.lorrenia.stvideosdk.core.player.OutputBufferListener;
import com.lorrenia.stvideosdk.core.player.PlaybackCallback;
import com.lorrenia.stvideosdk.core.player.VideoCodecWorker;
import com.lorrenia.stvideosdk.core.processor.DefaultFilterProcessor;
import com.lorrenia.stvideosdk.core.processor.FilterOperations;
import com.lorrenia.stvideosdk.core.engine.ProcessListener;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public class VideoExportRenderer
{
    /**
     * Set once a decoded output timestamp reaches the last input timestamp; the end-of-stream path
     * spins on this flag while draining the decoder.
     */
    private volatile boolean inputEnded = false;
    /**
     * Written on the render thread and read in the frame callback, hence volatile; frames that
     * arrive while it is false are discarded.
     */
    private volatile boolean surfaceReady = false;
    private SurfaceRenderer frameRenderer;
    private MuxerEncoder videoEncoder;
    private FrameBufferObject inputTexture;
    private BlendTextureDrawer glRenderer;
    private FilterOperations effectProcessor;
    private RenderController renderThread;
    private Layer videoSourceConfig;
    private MediaDecoder videoDecoder;
    private TextRenderer lyricDrawer;
    private EffectManager trackSelector;
    private VideoCodecWorker videoExtractor;
    /**
     * Starts with zero permits; each encoded frame releases one, and each decoder output after the
     * first must take one.
     */
    private Semaphore frameSemaphore;
    private boolean firstFrame = true;
    private long lastRenderTimeMillis;
    /**
     * Presentation time of the most recent sample queued into the decoder, reused as the timestamp
     * of the end-of-stream buffer.
     */
    private long lastFrameTimeUs = 0;
    private TextSource lyricInfoCallback;
    private PlaybackCallback progressListener;
    private int width = 0, height = 0;

    /**
     * Holds the value carried by the last 1005 message, so the text texture lookup draws the texts
     * for the frame being filtered.
     */
    private long currentPtsUs = 0;

    /**
     * Capacity 5: a sixth decoded timestamp blocks the decoder callback until onFrame takes one,
     * which pairs frames and timestamps in order.
     */
    private LinkedBlockingQueue<Long> timestampQueue = new LinkedBlockingQueue<>(5);
    /**
     * Fallback for onFrame if taking from the queue is interrupted.
     */
    private long lastTimestamp;

    /**
     * Only wires listeners and creates the extractor, decoder and semaphore; no GL or codec work
     * happens until prepare posts message 1001.
     */
    public VideoExportRenderer(Context context)
    {
        renderThread = new RenderController(context);
        renderThread.setRenderCallback(surfaceListener);
        renderThread.setMsgListener(messageListener);

        trackSelector = new EffectManager(new int[]{3, 4});
        videoExtractor = new VideoCodecWorker();
        videoDecoder = new MediaDecoder();
        videoDecoder.setOutputListener(presentationListener);
        frameSemaphore = new Semaphore(0);
    }

    private SurfaceRenderer.OnFrameListener frameListener = new SurfaceRenderer.OnFrameListener()
    {
        @Override
        public void onFrame(SurfaceRenderer renderer)
        {
            // Nothing is rendered or sent for this frame, but updateFrame is still called on the
            // renderer.
            if (!surfaceReady || inputTexture == null ||
                    width == 0 || height == 0)
            {
                Logger.error("whenFrameAvailable()--->Illegal Arguments : w = " + width + ", h = " + height);
                renderer.updateFrame();
                return;
            }
            long ts;
            try
            {
                // Blocks until onOutputTimestamp has queued the timestamp of a decoded frame.
                ts = timestampQueue.take();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                ts = lastTimestamp;
            }
            long timestamp = ts * 1000;
            renderer.renderTo(inputTexture, width, height, false, false);
            // The timestamp is split into its high and low 32 bits to fit the message arguments
            int high = (int) (timestamp >> 32);
            // Example: 3,000,000,000 gives high = 0 and a low int of -1,294,967,296; onProcess
            // masks the low part to restore the original value.
            renderThread.sendMessage(new RenderMessage(1005, high, (int) timestamp, null));
        }
    };

    private RenderController.RenderMsgListener messageListener = new RenderController.RenderMsgListener()
    {
        @Override
        public void onRenderMessage(RenderMessage msg)
        {
            // Drains the encoder without ending the stream, then releases one permit so a decoder
            // callback blocked in onOutputTimestamp can continue.
            if (msg.what == 1005)
            {
                videoEncoder.drain(false);
                frameSemaphore.release();
            }
        }
    };

    private ProcessListener surfaceListener = new ProcessListener()
    {
        @Override
        public void onSurfaceUpdate(final Object surface, int w, int h)
        {
            Logger.error("onSurfaceUpdate()--->w = " + w + ", h = " + h);
            GLES20.glViewport(0, 0, w, h);
            GlUtil.clearToTransparent();
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            glRenderer.setSize(w, h);
            surfaceReady = true;

            try
            {
                videoEncoder.setOutputPath(videoSourceConfig.getPath());
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // arg1 2 with the exception in obj makes the 1004 handler release everything and
                // report onError.
                renderThread.sendMessage(new RenderMessage(1004, 2, new STVideoException("Video encoder output error!", e)));
                return;
            }
            videoExtractor.start();

            lastRenderTimeMillis = System.currentTimeMillis();
        }

        @Override
        public void onSurfaceDestroyed()
        {
            Logger.error("onSurfaceDestroyed()---->>>>");
            surfaceReady = false;
        }

        @Override
        public boolean onProcess(RenderMessage msg)
        {
            int what = msg.what;
            if (what == 1001)
            {
                Logger.error("handleRenderMsg()--->MSG_RENDER_INIT");
                try
                {
                    initRender();
                }
                catch (STVideoException e)
                {
                    releaseRender();
                    if (progressListener != null)
                    {
                        progressListener.onError(e);
                    }
                }
            }
            else if (what == 1005)
            {
                // Rebuild the 64-bit timestamp from the two message arguments
                long pts = ((long) msg.arg1 << 32) | ((long) msg.arg2 & 0x00000000FFFFFFFFL);
                // Example: high 0 and low -1,294,967,296 give 3,000,000,000, because the mask
                // stops the low int's sign bits from filling the high half.
                currentPtsUs = pts;

                // The copied frame texture goes through every enabled filter at the output size,
                // and the resulting texture is drawn to the encoder surface.
                int tId = effectProcessor.passFilterChain(0, inputTexture.outputTextureId, width, height);
                glRenderer.draw(tId);
            }
            else if (what == 1004)
            {
                Logger.error("handleRenderMsg()--->MSG_RENDER_FINISH---->>" + (System.currentTimeMillis() - lastRenderTimeMillis));
                releaseRender();
                notifyRenderResult(msg);
            }
            return false;
        }
    };

    private PlaybackCallback exportListener = new PlaybackCallback()
    {
        @Override
        public void onStateChanged(boolean isLast)
        {
            Logger.error("onFinish()--->" + isLast);
            if (isLast)
            {
                renderThread.sendMessage(new RenderMessage(1004, 1));
            }
            else
            {
                // Queue an end-of-stream input buffer, then drain until the last frame has been output
                int nextInputIndex;
                // Retries until the decoder frees an input slot, and queues an empty buffer
                // flagged as end of stream.
                do
                {
                    nextInputIndex = videoDecoder.dequeueInputBufferIndex();
                    if (nextInputIndex >= 0)
                    {
                        videoDecoder.queueInput(nextInputIndex, 0, lastFrameTimeUs, true);
                        break;
                    }
                }
                while (nextInputIndex < 0);
                // Busy-waits on drainOutput until onOutputTimestamp sees the final timestamp.
                while (!inputEnded)
                {
                    videoDecoder.drainOutput();
                }
                renderThread.sendMessage(new RenderMessage(1004, 0));
            }
        }

        @Override
        public void onError(STVideoException e)
        {
            Logger.error("onError()--->" + e);
            renderThread.sendMessage(new RenderMessage(1004, 2, e));
        }

        @Override
        public void onProgress(int progress)
        {
            Logger.info("onProgress()--->percent = " + progress);
            if (progressListener != null)
            {
                progressListener.onProgress(progress);
            }
        }
    };

    private MediaDecoder.OutputTimestampListener presentationListener = new MediaDecoder.OutputTimestampListener()
    {
        @Override
        public void onOutputTimestamp(long pst)
        {
            lastTimestamp = pst;

            try
            {
                timestampQueue.put(pst);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            // The last queued sample's timestamp marks the end, which releases the spin loop in
            // onStateChanged.
            if (pst >= lastFrameTimeUs)
            {
                inputEnded = true;
            }
            // Wait until the previous frame has been encoded before decoding the next one
            if (!firstFrame)
            {
                try
                {
                    // Example: frame 1 skips this; frame 2 waits here until frame 1's 1005 message
                    // has drained the encoder and released a permit.
                    frameSemaphore.acquire();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            firstFrame = false;
        }
    };

    private OutputBufferListener decodedFrameListener = new OutputBufferListener()
    {
        @Override
        public void onBufferAvailable(ByteBuffer buffer, MediaCodec.BufferInfo info)
        {
            int index = videoDecoder.dequeueInputBufferIndex();
            if (index >= 0)
            {
                ByteBuffer inputBuffer = videoDecoder.getInputBuffer(index);
                inputBuffer.put(buffer);
                lastFrameTimeUs = info.presentationTimeUs;
                // A presentation time of -1 is passed on as the end-of-stream flag.
                videoDecoder.queueInput(index, info.size, info.presentationTimeUs, info.presentationTimeUs == -1);
            }
            else
            {
                try
                {
                    videoDecoder.drainOutput();
                }
                catch (Exception e)
                {
                    if (progressListener != null)
                    {
                        progressListener.onError(new STVideoException("Video decoder decode error!", e));
                    }
                    return;
                }
                // If no input slot was free, the decoder output is drained and the copy is retried
                // by recursion until a slot opens or draining throws.
                onBufferAvailable(buffer, info);
            }
        }
    };

    private EffectListener effectCallback = new EffectListener()
    {
        @Override
        public void onEffectToggled(int type, boolean enabled)
        {
            effectProcessor.setFilterEnable(type, enabled);
        }

        @Override
        public void onEffectChanged(int type, int feature, String name)
        {
            effectProcessor.setFilterArgs(type, feature, name);
        }
    };

    private BitmapTextureCallback nativeBridge = new BitmapTextureCallback();


    /**
     * arg1 0 reports a finish after end-of-stream, 1 reports a last-segment finish, and 2 reports
     * the exception carried in obj; other values report nothing.
     */
    private void notifyRenderResult(RenderMessage msg)
    {
        if (null != progressListener)
        {
            if (msg.arg1 == 0)
            {
                progressListener.onStateChanged(false);
            }
            else if (msg.arg1 == 1)
            {
                progressListener.onStateChanged(true);
            }
            else if (msg.arg1 == 2)
            {
                progressListener.onError((STVideoException) msg.obj);
            }
        }
    }

    /**
     * Runs on the render thread. The decoder is configured on the SurfaceRenderer surface before
     * the encoder is built, and the encoder surface is forwarded last, so rendering starts only
     * when every target exists.
     */
    private void initRender() throws STVideoException
    {
        inputTexture = new FrameBufferObject();
        frameRenderer = new SurfaceRenderer(frameListener);
        effectProcessor = new DefaultFilterProcessor();
        effectProcessor.setImageTextureCallback(nativeBridge);

        // Filter 5200 is enabled only for layers with a transform, and gets the transform
        // description as its arguments.
        if (videoSourceConfig.hasTransform())
        {
            effectProcessor.setFilterEnable(5200, true);
            effectProcessor.setFilterArgs(5200, 101, videoSourceConfig.getTransform().describe());
        }
        else
        {
            effectProcessor.setFilterEnable(5200, false);
        }
        glRenderer = new BlendTextureDrawer();
        glRenderer.setTexCoords(GeometryUtils.TEXTURE_COORDS);

        trackSelector.bindObserver(effectCallback);
        trackSelector.enable(videoSourceConfig.getEffectConfig());

        MediaFormat videoFormat = videoExtractor.getVideoFormat();
        Logger.error("handleRenderMsg()--->MSG_RENDER_INIT-->>" + videoFormat.toString());
        try
        {
            videoDecoder.configure2(videoFormat, frameRenderer.getSurface());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new STVideoException("Video decoder init error!", e);
        }
        // The configured size wins; if either side is not positive, the stream's size is used, for
        // example 0x0 with a 1280x720 stream gives 1280x720.
        width = videoSourceConfig.getWidth();
        height = videoSourceConfig.getHeight();
        if (width <= 0 || height <= 0)
        {
            width = videoFormat.getInteger(MediaFormat.KEY_WIDTH);
            height = videoFormat.getInteger(MediaFormat.KEY_HEIGHT);
        }
        int bitrate = videoSourceConfig.getBitrate();
        Logger.error("handleRenderMsg()--->MSG_RENDER_INIT--->>>w = " + width + ", h = " + height + ", bitrate = " + bitrate);
        // Sides must lie in 1..4096 and bitrate must be positive, otherwise the init fails and
        // onProcess releases everything and calls onError.
        if (width <= 0 || height <= 0 || width > 4096 || height > 4096 ||
                bitrate <= 0)
        {
            throw new STVideoException("The arguments are invalid! width:" + width + ", Height:" + height + ", bitrate" + bitrate);
        }
        videoEncoder = new MuxerEncoder(width, height, bitrate);
        try
        {
            videoEncoder.prepare();
            // Hands the encoder input surface to the render controller, so drawn frames become
            // encoder input.
            renderThread.forwardSurface(videoEncoder.getInputSurface(), width, height);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new STVideoException("Video encoder setup error!", e);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new STVideoException("Video encoder setup error!", e);
        }
    }

    /**
     * Each resource is null-checked because this runs after a partial initRender as well as after
     * a normal finish.
     */
    private void releaseRender()
    {
        if (frameRenderer != null)
        {
            frameRenderer.release4();
            frameRenderer = null;
        }
        nativeBridge.releaseAll();
        if (inputTexture != null)
        {
            inputTexture.release(true);
            inputTexture = null;
        }
        if (effectProcessor != null)
        {
            effectProcessor.release();
        }
        if (glRenderer != null)
        {
            glRenderer.release3();
        }
        // Stops the render controller and detaches its callback before the codecs are released.
        renderThread.stop();
        renderThread.clear();
        renderThread.setRenderCallback(null);
        if (videoDecoder != null)
        {
            videoDecoder.release();
        }
        if (videoEncoder != null)
        {
            // After a failed setup or output path the codec or muxer is not usable, and the final
            // drain throws; the encoder is still stopped and released.
            try
            {
                videoEncoder.stopMuxer();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
            videoEncoder.stop();
        }
        if (lyricDrawer != null)
        {
            lyricDrawer.release();
        }
    }

    public void setLyricInfoCallback(TextSource callback)
    {
        this.lyricInfoCallback = callback;
    }

    public void setExportListener(PlaybackCallback listener)
    {
        progressListener = listener;
    }

    /**
     * setLyricInfoCallback must be called before this when the layer has a transform. The
     * extractor is set up here because initRender reads its video format.
     */
    public void prepare(Layer config) throws IOException
    {
        this.videoSourceConfig = config;
        videoExtractor.setDataSource(config.getName());
        videoExtractor.setOutputListener(decodedFrameListener);
        videoExtractor.setPlaybackCallback(exportListener);

        if (config.hasTransform())
        {
            if (lyricInfoCallback == null)
            {
                throw new IllegalArgumentException("GetLyricInfoCallback could not be null when need draw Lyric!");
            }
            lyricDrawer = new TextRenderer(config.getTransform());
            nativeBridge.setTextureLookup(new BitmapTextureCallback.TextureLookup()
            {
                @Override
                public int getImageTexture(String name)
                {
                    // The requested name is not used; every lookup renders the texts that
                    // TextSource returns for currentPtsUs.
                    return lyricDrawer.render(lyricInfoCallback.getTextsAt(currentPtsUs));
                }
            });
        }

        // Posts the init message; all later work runs on the render thread and the codec
        // callbacks.
        renderThread.sendMessage(new RenderMessage(1001));
    }
}
