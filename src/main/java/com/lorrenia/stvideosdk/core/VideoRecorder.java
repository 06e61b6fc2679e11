/*
 * Runs each camera frame through a filter chain, draws the result to the display surface and hands
 * the filtered texture to one of three outputs picked by encodeMode. onCustomMessage filters the
 * frame and writes the output texture into message.arg. The dispatcher's message listener reads
 * that arg, passes it through GlFrameProcessor and queues the result to the hardware EncodeWorker,
 * the FrameRenderer sink or the RenderWorker. The lock guards hwEncoder, which setHardwareEncoder
 * can replace at any time. tracer records a marker at each step, readable through getMarkerId.
 * onRenderFinish shuts every output down.
 */
package com.lorrenia.stvideosdk.core;

import android.content.Context;
import android.opengl.EGLContext;
import android.text.TextUtils;

import com.lorrenia.stvideosdk.core.effect.EffectRequest;
import com.lorrenia.stvideosdk.core.effect.EffectResources;
import com.lorrenia.stvideosdk.core.effect.StatusCallback;
import com.lorrenia.stvideosdk.core.effect.ToggleCallback;
import com.lorrenia.stvideosdk.core.encoder.EncoderConfig;
import com.lorrenia.stvideosdk.core.encoder.SurfaceEncoder;
import com.lorrenia.stvideosdk.core.i.CameraListener;
import com.lorrenia.stvideosdk.core.model.ErrorListener;
import com.lorrenia.stvideosdk.core.model.FrameDataListener;
import com.lorrenia.stvideosdk.core.model.FrameListener;
import com.lorrenia.stvideosdk.core.model.RenderMessage;
import com.lorrenia.stvideosdk.core.model.Resolution;
import com.lorrenia.stvideosdk.core.model.FrameData;
import com.lorrenia.stvideosdk.core.platform.EventCodes;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.core.platform.ValueHolder;
import com.lorrenia.stvideosdk.core.processor.FilterChainProcessor;
import com.lorrenia.stvideosdk.core.processor.FilterOperations;
import com.lorrenia.stvideosdk.core.processor.FilterProcessor;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;

public class VideoRecorder extends BaseRenderer {
    /**
     * Used in mode 0; every access goes through lock.
     */
    private com.lorrenia.stvideosdk.core.camera.EncodeWorker hwEncoder;
    /**
     * Used in mode 1; created lazily by setVideoDataListener and read without the lock.
     */
    private com.lorrenia.stvideosdk.core.camera.RenderWorker videoDataEncoder;
    /**
     * Used in mode 2; created lazily by setProcessedFrameListener.
     */
    private com.lorrenia.stvideosdk.core.camera.FrameRenderer frameSink;
    /**
     * Resolution code read by Resolution.fromResolutionCode and passed to openCameraAsync.
     */
    private int textureSize;
    // 0: surface encoder, 1: video data listener, 2: processed frame listener
    private int encodeMode;
    /**
     * Shared by setConfig and setRecording; it picks openCameraAsync's first argument and gates
     * isEncoderReady.
     */
    private boolean enabled;
    private RenderController.RenderMsgListener frameListener;
    /**
     * Guards hwEncoder; getFrameScale and getProcessedFrameCount also read frameSink under it.
     */
    private final Object lock;
    private com.lorrenia.stvideosdk.core.encoder.GlFrameProcessor frameEncoder;
    /**
     * Holds the last marker set by the render steps, so getMarkerId shows how far the current
     * frame got.
     */
    private ValueHolder tracer;
    private final com.lorrenia.stvideosdk.core.camera.CameraController glRenderer;
    private static final int[] FRAME_SKIP_OPTIONS;

    static {
        FRAME_SKIP_OPTIONS = new int[]{ 1, 2, 3, 4, 6, 8 };
    }

    public VideoRecorder(final Context context) {
        super(context);
        this.hwEncoder = null;
        this.videoDataEncoder = null;
        this.frameSink = null;
        this.textureSize = 302;
        this.encodeMode = 0;
        this.enabled = false;
        this.lock = new Object();
        this.tracer = new ValueHolder(VideoRecorder.class.getSimpleName());
        // Per-frame markers run MODE_3, MODE_4, MODE_5 and MODE_6. A message with no FrameData
        // sets only MODE_3 and MODE_6.
        this.frameListener = new RenderController.RenderMsgListener() {
            @Override
            public void onRenderMessage(final RenderMessage renderMessage) {
                VideoRecorder.this.tracer.setValue(EventCodes.MODE_3);
                final FrameData frameData = (FrameData) renderMessage.data;
                if (frameData != null) {
                    final int frameBufferId = renderMessage.arg;
                    VideoRecorder.this.tracer.setValue(EventCodes.MODE_4);
                    // Every branch sends the texture through frameEncoder and queues the returned
                    // texture with the frame's size. An encodeMode other than 0, 1 or 2 queues
                    // nothing, but the frame is still released.
                    if (VideoRecorder.this.encodeMode == 0) {
                        // The lock is held across process and queue, so setHardwareEncoder cannot
                        // quit and null hwEncoder between the check and queueFrame.
                        synchronized (VideoRecorder.this.lock) {
                            if (VideoRecorder.this.hwEncoder != null) {
                                final int generateFrame = VideoRecorder.this.frameEncoder.process(frameBufferId, frameData.getWidth(), frameData.getHeight());
                                VideoRecorder.this.tracer.setValue(EventCodes.MODE_5);
                                VideoRecorder.this.hwEncoder.queueFrame(generateFrame, frameData.getWidth(), frameData.getHeight());
                            }
                        }
                    }
                    else if (VideoRecorder.this.encodeMode == 2) {
                        if (VideoRecorder.this.frameSink != null) {
                            final int generateFrame = VideoRecorder.this.frameEncoder.process(frameBufferId, frameData.getWidth(), frameData.getHeight());
                            VideoRecorder.this.tracer.setValue(EventCodes.MODE_5);
                            VideoRecorder.this.frameSink.queueFrame(generateFrame, frameData.getWidth(), frameData.getHeight());
                        }
                    }
                    else if (VideoRecorder.this.encodeMode == 1 && VideoRecorder.this.videoDataEncoder != null) {
                        final int generateFrame = VideoRecorder.this.frameEncoder.process(frameBufferId, frameData.getWidth(), frameData.getHeight());
                        VideoRecorder.this.tracer.setValue(EventCodes.MODE_5);
                        VideoRecorder.this.videoDataEncoder.queueFrame(generateFrame, frameData.getWidth(), frameData.getHeight());
                    }
                    // Runs after whichever branch was taken, even when nothing was queued, so each
                    // delivered frame is released here.
                    frameData.release();
                }
                VideoRecorder.this.tracer.setValue(EventCodes.MODE_6);
            }
        };
        this.frameEncoder = new com.lorrenia.stvideosdk.core.encoder.GlFrameProcessor();
        // The camera controller and the filter chain share one face result manager object.
        this.glRenderer = new com.lorrenia.stvideosdk.core.camera.CameraController(this.dispatcher.getRenderEngine());
        final FilterProcessor processor = new FilterChainProcessor();
        this.glRenderer.setFaceResultManager(processor.getFaceResultManager());
        // processor must be set before postInitMessage, because createProcessor calls initFilters
        // on this field.
        this.processor = processor;
        this.postInitMessage();
        this.dispatcher.setMsgListener(this.frameListener);
    }

    /**
     * Only schedules the controller's close; the outputs and frameEncoder are torn down in
     * onRenderFinish.
     */
    public void dispose() {
        this.glRenderer.scheduleClose();
    }

    public void flushEncoder() {
        synchronized (this.lock) {
            if (this.hwEncoder != null) {
                // Affects only the hardware worker; the other two outputs are left as they are.
                this.hwEncoder.requestDrain();
            }
        }
    }

    public float getFilterValue() {
        return this.glRenderer.getFps();
    }

    public int getFilterType() {
        return this.glRenderer.getTrackerStep();
    }

    public float getFrameScale() {
        synchronized (this.lock) {
            // -1 tells the caller that no processed-frame sink exists yet.
            if (this.frameSink == null) {
                return -1.0f;
            }
            return this.frameSink.getFrameRate();
        }
    }

    public int getProcessedFrameCount() {
        synchronized (this.lock) {
            // 0 when no sink exists, as with a sink that has traced no frames.
            if (this.frameSink == null) {
                return 0;
            }
            return this.frameSink.getTraceCount();
        }
    }

    public int getMarkerId() {
        // For example, MODE_4 means the listener has entered an output branch but
        // frameEncoder.process has not yet returned.
        return this.tracer.getValue();
    }

    public EGLContext getEglContext() {
        return this.dispatcher.getEglContext();
    }

    @Deprecated
    public boolean setFilterCompat(final int filterType) {
        return this.setFilter(filterType, null);
    }

    @Deprecated
    public boolean setFilterWithIntensity(final int filterType, final float strength) {
        return this.addFilterWithStrength(filterType, strength, null);
    }

    public void setHardwareCallback(final com.lorrenia.stvideosdk.core.encoder.EncoderConfig timestampSource) {
        synchronized (this.lock) {
            if (this.hwEncoder != null) {
                // No-op when no hardware encoder is set.
                this.hwEncoder.requestReconfigure(timestampSource);
            }
        }
    }

    public void applyRenderConfig() {
        // Reads the values stored by setConfig, so call setConfig first; enabled becomes 1 or 0.
        this.glRenderer.openCameraAsync(this.enabled ? 1 : 0, this.textureSize);
    }

    public void stopCapture() {
        super.release();
    }

    public void setRenderCallback(final CameraListener renderListener) {
        this.glRenderer.setCameraListener(renderListener);
    }

    /**
     * Only stores the values; they take effect on the next applyRenderConfig and
     * onSurfaceSizeChanged.
     */
    public void setConfig(final boolean enabled, final int textureSize) {
        this.enabled = enabled;
        this.textureSize = textureSize;
    }

    public void setRenderMode(final int frameRate) {
        this.glRenderer.setFrameRate(frameRate);
    }

    public void setHardwareEncoder(final SurfaceEncoder videoEncoder) {
        synchronized (this.lock) {
            // The old worker is told to quit before its reference is dropped; a null argument only
            // removes it.
            if (this.hwEncoder != null) {
                this.hwEncoder.requestQuit();
                this.hwEncoder = null;
            }
            if (videoEncoder != null) {
                (this.hwEncoder = new com.lorrenia.stvideosdk.core.camera.EncodeWorker(this.dispatcher.getEglContext())).setEncoder(videoEncoder);
            }
        }
    }

    public void setTimestampSource(final com.lorrenia.stvideosdk.core.encoder.TimestampSource clock) {
        // videoDataEncoder is set without the lock, while hwEncoder below is set under it.
        if (this.videoDataEncoder != null) {
            this.videoDataEncoder.setClock(clock);
        }
        synchronized (this.lock) {
            if (this.hwEncoder != null) {
                this.hwEncoder.setClock(clock);
            }
        }
    }

    public void setEncodeMode(final int encodeMode) {
        // Read on every frame by the listener and by startEncoding and stopEncoding. Keep it the
        // same between start and stop, since each branch only stops its own output.
        this.encodeMode = encodeMode;
    }

    public void setOrientation(final int bitrate) {
        // The same value goes to requestBitrate on both workers and to setBufferCount on the sink.
        if (this.videoDataEncoder != null) {
            this.videoDataEncoder.requestBitrate(bitrate);
        }
        synchronized (this.lock) {
            if (this.hwEncoder != null) {
                this.hwEncoder.requestBitrate(bitrate);
            }
        }
        if (this.frameSink != null) {
            this.frameSink.setBufferCount(bitrate);
        }
    }

    public void setProcessedFrameListener(final FrameListener frameListener) {
        // The sink is created once and reused; later calls only replace its listener.
        if (this.frameSink == null) {
            this.frameSink = new com.lorrenia.stvideosdk.core.camera.FrameRenderer(this.dispatcher.getEglContext());
        }
        this.frameSink.setFrameListener(frameListener);
    }

    public void setVideoDataListener(final FrameDataListener videoSink) {
        // The worker is created once and reused; later calls only replace its sink.
        if (this.videoDataEncoder == null) {
            this.videoDataEncoder = new com.lorrenia.stvideosdk.core.camera.RenderWorker(this.dispatcher.getEglContext());
        }
        this.videoDataEncoder.setSink(videoSink);
    }

    public void setEncodeOutputCallback(final EncoderConfig encoderConfig) {
        // Only the two workers are prepared; the mode 2 sink takes no EncoderConfig.
        if (this.videoDataEncoder != null) {
            this.videoDataEncoder.requestPrepare(encoderConfig);
        }
        synchronized (this.lock) {
            if (this.hwEncoder != null) {
                this.hwEncoder.requestPrepare(encoderConfig);
            }
        }
    }

    public void setRecording(final boolean enabled) {
        // Also overwrites the flag set by setConfig, which changes applyRenderConfig and
        // isEncoderReady.
        this.enabled = enabled;
        this.glRenderer.setFlashlightMode(enabled ? 1 : 0);
    }

    @Override
    protected FilterOperations createProcessor() {
        this.processor.initFilters();
        return this.processor;
    }

    public void startEncoding() {
        // frameEncoder is enabled before the checks below, so it stays enabled if one of them
        // throws.
        this.frameEncoder.setEnabled(true);
        if (this.encodeMode == 2) {
            if (this.frameSink == null) {
                throw new IllegalStateException(
                        "There is not set OnProcessedFrameAvailableListener for software encoder!");
            }
            this.frameSink.start();
        }
        else if (this.encodeMode == 0) {
            synchronized (this.lock) {
                if (this.hwEncoder != null) {
                    this.hwEncoder.requestStart();
                }
            }
        }
        else if (this.encodeMode == 1) {
            if (this.videoDataEncoder == null) {
                throw new IllegalStateException("There is not set OnVideoDataAvailableListener for software encoder!");
            }
            this.videoDataEncoder.requestStart();
        }
    }

    public void stopEncoding() {
        this.frameEncoder.setEnabled(false);
        if (this.encodeMode == 2) {
            if (this.frameSink != null) {
                this.frameSink.stop();
            }
        }
        else if (this.encodeMode == 0) {
            synchronized (this.lock) {
                if (this.hwEncoder != null) {
                    // Mode 0 asks the worker to release, not to quit, so the worker stays set for
                    // a later start.
                    this.hwEncoder.requestRelease();
                }
            }
        }
        else if (this.encodeMode == 1 && this.videoDataEncoder != null) {
            this.videoDataEncoder.requestStop();
        }
    }

    @Override
    protected boolean onCustomMessage(final RenderMessage message) {
        this.tracer.setValue(EventCodes.MODE_1);
        final FrameData frameData = (FrameData) message.data;
        if (frameData != null) {
            // Output texture of the whole filter chain for this frame.
            final int generateGlTexture = this.processor.passFilterChain(
                    frameData.textureId, frameData.getTextureTarget(), frameData.getWidth(),
                    frameData.getHeight());
            // Drawing is skipped while surfaceDirty is set, but arg is still filled, so the
            // outputs keep getting frames.
            if (!this.surfaceDirty) {
                this.surfaceRenderer.draw(generateGlTexture);
            }
            message.arg = generateGlTexture;
        }
        this.tracer.setValue(EventCodes.MODE_2);
        return false;
    }

    @Override
    protected boolean onRenderFinish(final RenderMessage renderMessage) {
        // Every output is shut down and frameEncoder released before the controller's delayed
        // release and the base teardown.
        synchronized (this.lock) {
            if (this.hwEncoder != null) {
                this.hwEncoder.requestQuit();
            }
        }
        if (this.videoDataEncoder != null) {
            this.videoDataEncoder.requestQuit();
        }
        if (this.frameSink != null) {
            this.frameSink.shutdown();
        }
        if (this.frameEncoder != null) {
            this.frameEncoder.release();
        }
        this.glRenderer.releaseAfterDelay();
        return super.onRenderFinish(renderMessage);
    }

    @Override
    protected int[] getOutputSize() {
        return VideoRecorder.FRAME_SKIP_OPTIONS;
    }

    @Override
    public float getProgress() {
        return super.getProgress();
    }

    public boolean isEncoderReady() {
        // Returns false without touching frameEncoder when the flag is off.
        if (!this.enabled) {
            return false;
        }
        return this.frameEncoder.requestSwap();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void setCallback(final ErrorListener callback) {
        super.setCallback(callback);
        // The null check covers a call made before the constructor has assigned glRenderer.
        if (this.glRenderer != null) {
            this.glRenderer.setCallback(callback);
        }
    }

    @Override
    public boolean addFilter(final EffectRequest effectRequest, final StatusCallback statusCallback) {
        if (effectRequest == null) {
            return false;
        }
        // For type 2 resources, face tracking is requested unless the name equals resource 20001's
        // name, which turns it off.
        if (EffectResources.getResourceType(effectRequest.type) == 2) {
            if (!TextUtils.equals(effectRequest.name, EffectResources.getResourceName(20001))) {
                this.glRenderer.setFaceTrackingRequested(true);
            }
            else {
                this.glRenderer.setFaceTrackingRequested(false);
            }
        }
        // For types 6 and 8, a non-empty path requests the sticker and an empty or null path turns
        // it off.
        if (effectRequest.type == 6 || effectRequest.type == 8) {
            this.glRenderer.setStickerRequested(!TextUtils.isEmpty(effectRequest.path));
        }
        return super.addFilter(effectRequest, statusCallback);
    }

    @Override
    public boolean addFilterWithStrength(final int filterType, final float strength, final ToggleCallback toggleCallback) {
        return super.addFilterWithStrength(filterType, strength, toggleCallback);
    }

    @Override
    @Deprecated
    public boolean setFilter(int filterType, final ToggleCallback toggleCallback) {
        Logger.error("setFilter()--->>>filterType = " + filterType);
        // Same face tracking rule as addFilter, but it compares the id 20001 directly rather than
        // the resource name.
        if (EffectResources.getResourceType(filterType) == 2) {
            if (filterType != 20001) {
                this.glRenderer.setFaceTrackingRequested(true);
            }
            else {
                this.glRenderer.setFaceTrackingRequested(false);
            }
        }
        return super.setFilter(filterType, toggleCallback);
    }

    public void setMirror(final boolean cameraMirrorEnabled) {
        this.glRenderer.setMirror(cameraMirrorEnabled);
    }

    @Override
    public void postSurface(final Object surface, final int width, final int height) {
        super.postSurface(surface, width, height);
    }

    @Override
    protected void onSurfaceSizeChanged(final Object surface, final int width, final int height) {
        super.onSurfaceSizeChanged(surface, width, height);
        // The texture size comes from the resolution code, not from the surface.
        final Resolution textureResolution = Resolution.fromResolutionCode(this.textureSize);
        Logger.error("onSurfaceUpdate()-->>textureSize:(" + textureResolution.width + ", " + textureResolution.height + ")<===>surfaceSize:(" + width + ", " + height + ")");
        // Fit coordinates map the texture's aspect onto the new surface size, so a texture whose
        // shape differs from the surface is scaled to fit, not stretched.
        this.surfaceRenderer.setTexCoords(GeometryUtils.getFitCoords(textureResolution.width, textureResolution.height, width, height));
        // frameEncoder is sized to the texture resolution, so encoded frames keep that size
        // whatever the surface size is.
        this.frameEncoder.initialize(textureResolution.width, textureResolution.height);
    }
}
