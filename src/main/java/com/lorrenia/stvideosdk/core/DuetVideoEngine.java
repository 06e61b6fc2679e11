/*
 * Runs a camera render pipeline with an optional duet path that combines the camera frame with a
 * second input drawn into the Surface from getSurface. The combined frame goes to the screen, to a
 * frame queue and to a video encoder. Each frame arrives in onCustomMessage on the render thread.
 * In mixMode 1 it renders the second input to a texture, passes that texture id and the split
 * regions to the processor, runs the filter chain and, if present, the template mix processor,
 * then draws to surfaceRenderer and stores the chosen texture in msg.arg. renderMsgListener takes
 * the texture from msg.arg and, for frames marked as recording, runs the encoder processor and
 * queues the result into the recorder. Callers on other threads change the recorder, the mix
 * processor setup and the pending mix mode or index under synchronized(this), and the render
 * thread applies each pending value once on the next frame.
 */
package com.lorrenia.stvideosdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.camera.CameraController;
import com.lorrenia.stvideosdk.core.camera.ScreenshotQueue;
import com.lorrenia.stvideosdk.core.camera.VideoEncodeController;
import com.lorrenia.stvideosdk.core.model.ErrorListener;
import com.lorrenia.stvideosdk.core.model.FloatProvider;
import com.lorrenia.stvideosdk.core.model.FrameData;
import com.lorrenia.stvideosdk.core.model.LifecycleListener;
import com.lorrenia.stvideosdk.core.model.RenderCallback;
import com.lorrenia.stvideosdk.core.model.RenderMessage;
import com.lorrenia.stvideosdk.core.model.Resolution;

import com.lorrenia.stvideosdk.core.model.TemplateConfig;
import com.lorrenia.stvideosdk.core.model.TimeSource;
import com.lorrenia.stvideosdk.core.effect.CoordinateUtils;
import com.lorrenia.stvideosdk.core.effect.EffectListener;
import com.lorrenia.stvideosdk.core.effect.EffectRequest;
import com.lorrenia.stvideosdk.core.effect.EffectResources;
import com.lorrenia.stvideosdk.core.effect.StatusCallback;
import com.lorrenia.stvideosdk.core.effect.ToggleCallback;
import com.lorrenia.stvideosdk.core.effect.VideoTemplateLoader;
import com.lorrenia.stvideosdk.core.encoder.GlFrameProcessor;
import com.lorrenia.stvideosdk.core.encoder.TimestampSource;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.gl.SurfaceRenderer;
import com.lorrenia.stvideosdk.core.jni.NativeBridge;
import com.lorrenia.stvideosdk.core.i.CameraListener;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.core.processor.FilterChainProcessor;
import com.lorrenia.stvideosdk.core.processor.FilterOperations;
import com.lorrenia.stvideosdk.core.processor.FilterProcessor;
import com.lorrenia.stvideosdk.core.processor.MultipleVideoMixProcessor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DuetVideoEngine extends BaseRenderer {
    /**
     * Selects the branch in applyVolumeRatio. It also sets how onSurfaceSizeChanged enlarges the
     * texture: 0 and 1 double the width, while 2 and 3 set the height to twice the resolution
     * width.
     */
    protected int layoutMode;
    /**
     * Passed as the layout argument to CoordinateUtils for the region built from videoWidth and
     * videoHeight (argument 102).
     */
    protected int layoutSecondary;
    /**
     * Passed as the layout argument to CoordinateUtils for the region built from the
     * resolution-code size (argument 101).
     */
    protected int layoutTertiary;
    /**
     * Set only through setDuetMode, which also forwards it to frameFilterChain. The render path
     * decides on duet handling from mixMode == 1, not from this flag.
     */
    private boolean duetMode;
    // when false, the unmixed frame is passed on instead of the mixed one
    private boolean flipX;
    // when true and a template is loaded, the template layout is drawn
    private boolean flipY;
    /**
     * A value of 1 turns on the duet path in onCustomMessage and onSurfaceSizeChanged and lets
     * checkDuetMode pass. It is set from the constructor argument and from setVolumeSource.
     */
    protected int mixMode;
    /**
     * The last ratio sent to applyVolumeRatio. It starts at 0.0, so with no provider the first
     * duet frame reads 0.5, sees a change and sends the regions.
     */
    protected float volumeRatio;
    protected FloatProvider volumeSource;
    /**
     * Read by onCustomMessage for the template width and height used in the centre-crop layout. A
     * null value falls back to the plain fit layout.
     */
    private TemplateConfig currentSession;
    /**
     * Has a count of one and is counted down once by onRenderInit. getSurface waits on it before
     * touching textureRenderer.
     */
    private CountDownLatch recordLatch;
    private boolean mirrored;
    /**
     * Created by startRecorder and cleared by releaseRecorder. The render listener reads it under
     * synchronized(this) so it cannot be released mid-queue.
     */
    private VideoEncodeController recorder;
    private RenderCallback listener;
    private SurfaceRenderer textureRenderer;
    /**
     * Starts at -1, so the first index from renderToTexture is sent to the processor unless that
     * index is also -1.
     */
    private int lastSurfaceId;
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Derived in onSurfaceSizeChanged from the resolution code, then doubled in one dimension in
     * duet mode. Used as the encoder frame size and for the fit texture coordinates.
     */
    private int textureWidth;
    private int textureHeight;

    private GlFrameProcessor encoderProcessor;
    /**
     * Set by startRecorder so that the encoder processor is initialized on the render message
     * thread with the texture size current at the next frame.
     */
    private boolean encoderNeedsInit;

    /**
     * Created lazily by initMixProcessor from handleStickerFilter or loadMixSession. While it is
     * null, getMixSession returns null and setMixSession does nothing.
     */
    private VideoTemplateLoader mixEngine;
    private MultipleVideoMixProcessor mixProcessor;
    /**
     * Tells the render thread to call mixProcessor.init() before its first use. It is set in the
     * same locked block that publishes mixProcessor.
     */
    private boolean mixInitNeeded;
    /**
     * Each pending flag and value pair is written by a caller under the lock and consumed once by
     * onCustomMessage. A second write before the next frame replaces the first.
     */
    private boolean hasPendingMixMode;
    private int pendingMixMode;
    private boolean hasPendingMixIndex;
    private int pendingMixIndex;

    /**
     * Built on the dispatcher's render engine and given the filter processor's face result manager
     * in the constructor.
     */
    private final CameraController frameFilterChain;
    private final ScreenshotQueue audioPipeline;

    /**
     * Returned unchanged by getOutputSize.
     */
    private static final int[] sizeSteps = new int[]{1, 2, 3, 4, 6, 8};
    /**
     * The resolution code passed to Resolution.fromResolutionCode and to openCameraAsync. It
     * starts at 302 until setResolution changes it.
     */
    private int videoResolution;

    private final RenderController.RenderMsgListener renderMsgListener;

    public DuetVideoEngine(Context context, int resolution) {
        super(context);
        AppMethodBeat.i(97202);
        this.videoResolution = 302;
        this.mirrored = false;
        this.duetMode = false;
        this.layoutMode = 1;
        this.layoutSecondary = 1;
        this.layoutTertiary = 1;
        this.volumeRatio = 0.0F;
        this.lastSurfaceId = -1;
        this.videoWidth = 576;
        this.videoHeight = 1024;
        this.surfaceWidth = 576;
        this.surfaceHeight = 1024;
        this.textureWidth = 576;
        this.textureHeight = 1024;
        this.encoderNeedsInit = false;
        this.mixEngine = null;
        this.mixProcessor = null;
        this.mixInitNeeded = false;
        this.hasPendingMixMode = false;
        this.pendingMixMode = -1;
        this.hasPendingMixIndex = false;
        this.pendingMixIndex = 0;
        this.flipX = true;
        this.flipY = true;
        this.renderMsgListener = new RenderController.RenderMsgListener() {
            @Override
            public void onRenderMessage(RenderMessage msg) {
                AppMethodBeat.i(97174);
                FrameData data = (FrameData) msg.data;
                if (data != null) {
                    // Initialization runs here, on the thread that delivers render messages,
                    // rather than in startRecorder, and uses the texture size at the time of the
                    // frame.
                    if (DuetVideoEngine.this.encoderNeedsInit) {
                        DuetVideoEngine.this.encoderProcessor.initialize(DuetVideoEngine.this.textureWidth, DuetVideoEngine.this.textureHeight);
                        DuetVideoEngine.this.encoderNeedsInit = false;
                    }

                    // msg.arg carries the texture that onCustomMessage chose as output, which is
                    // the mixed or the processed texture.
                    int nativeTexture = msg.arg;
                    if (data.recording) {
                        GlFrameProcessor processor = DuetVideoEngine.this.encoderProcessor;
                        int processedTexture = processor.process(nativeTexture, DuetVideoEngine.this.textureWidth, DuetVideoEngine.this.textureHeight);
                        // Locked because releaseRecorder can null and release the recorder from
                        // another thread between the null check and queueFrame.
                        synchronized (DuetVideoEngine.this) {
                            if (DuetVideoEngine.this.recorder != null) {
                                DuetVideoEngine.this.recorder.queueFrame(processedTexture, DuetVideoEngine.this.textureWidth, DuetVideoEngine.this.textureHeight, data.timestamp);
                            }
                        }
                    }

                    // The frame data is recycled whether or not it was recorded.
                    data.recycle();
                }

                AppMethodBeat.o(97174);
            }
        };
        // The constructor's resolution argument is stored as mixMode, not as videoResolution, so
        // passing 1 selects the duet path.
        this.mixMode = resolution;
        this.recordLatch = new CountDownLatch(1);
        this.encoderProcessor = new GlFrameProcessor();
        this.frameFilterChain = new CameraController(this.dispatcher.getRenderEngine());
        this.audioPipeline = new ScreenshotQueue();
        FilterProcessor filterProcessor = new FilterChainProcessor();
        this.frameFilterChain.setFaceResultManager(filterProcessor.getFaceResultManager());
        // createProcessor initializes and returns this same field, so it is assigned before the
        // init message is posted.
        this.processor = filterProcessor;
        this.postInitMessage();
        // Registered last, after every field the listener reads has been set up.
        this.dispatcher.setMsgListener(this.renderMsgListener);
        AppMethodBeat.o(97202);
    }

    /**
     * Throws IllegalStateException unless mixMode is 1. getSurface and setVideoSize call it first,
     * so both fail outside duet mode.
     */
    private void checkDuetMode() {
        AppMethodBeat.i(97395);
        if (this.mixMode != 1) {
            IllegalStateException exception = new IllegalStateException("This is not duet mode!");
            AppMethodBeat.o(97395);
            throw exception;
        } else {
            AppMethodBeat.o(97395);
        }
    }

    /**
     * Returns the provider's current value, or 0.5 when no provider is set. onCustomMessage
     * compares the result with volumeRatio each frame.
     */
    private float readVolumeRatio() {
        AppMethodBeat.i(97383);
        float ratio = 0.5F;
        if (this.volumeSource != null) {
            ratio = this.volumeSource.getValue();
            AppMethodBeat.o(97383);
            return ratio;
        } else {
            AppMethodBeat.o(97383);
            return ratio;
        }
    }

    /**
     * Ensures the mix engine exists, then posts setResourcePath to the render thread. It returns
     * true at once, and the real outcome reaches the callback only later, on the render thread.
     */
    private boolean handleStickerFilter(int type, String param, StatusCallback callback) {
        AppMethodBeat.i(97336);
        if (this.mixEngine == null) {
            this.initMixProcessor();
        }

        this.renderThread.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(97166);
                boolean applied = DuetVideoEngine.this.filterChain.setResourcePath(type, param);
                if (callback != null) {
                    callback.onStatus(type, param, applied);
                }
                AppMethodBeat.o(97166);
            }
        });

        AppMethodBeat.o(97336);
        return true;
    }

    /**
     * The processor is published together with mixInitNeeded under the lock, so the render thread
     * never sees the processor without the init request. The engine's listener forwards effect
     * toggles and argument changes to whichever mixProcessor is current.
     */
    private void initMixProcessor() {
        AppMethodBeat.i(97334);
        this.mixEngine = new VideoTemplateLoader();
        MultipleVideoMixProcessor newProcessor = new MultipleVideoMixProcessor();
        newProcessor.setImageTextureCallback(this.nativeCore);
        synchronized (this) {
            this.mixInitNeeded = true;
            this.mixProcessor = newProcessor;
        }
        this.mixEngine.setListener(new EffectListener() {
            @Override
            public void onEffectToggled(int effectType, boolean enabled) {
                AppMethodBeat.i(97143);
                if (DuetVideoEngine.this.mixProcessor != null) {
                    DuetVideoEngine.this.mixProcessor.setFilterEnable(effectType, enabled);
                }

                AppMethodBeat.o(97143);
            }

            @Override
            public void onEffectChanged(int effectType, int resourceId, String resourcePath) {
                AppMethodBeat.i(97149);
                if (DuetVideoEngine.this.mixProcessor != null) {
                    DuetVideoEngine.this.mixProcessor.setFilterArgs(effectType, resourceId, resourcePath);
                }

                AppMethodBeat.o(97149);
            }
        });
        AppMethodBeat.o(97334);
    }

    public void releaseRecorder() {
        AppMethodBeat.i(97293);
        // Disabling the encoder processor first stops further frames from being processed for the
        // recorder before it is paused and released.
        this.encoderProcessor.setEnabled(false);
        if (this.recorder != null) {
            synchronized (this) {
                this.recorder.requestPause();
                this.recorder.release();
                this.recorder = null;
            }
        }

        AppMethodBeat.o(97293);
    }

    public Surface getSurface() {
        AppMethodBeat.i(97360);
        this.checkDuetMode();

        // Blocks for up to 1000 ms until onRenderInit creates textureRenderer and counts the latch
        // down. The latch is never reset, so later calls do not wait. A timeout or an interrupt
        // returns null.
        try {
            if (!this.recordLatch.await(1000L, TimeUnit.MILLISECONDS)) {
                AppMethodBeat.o(97360);
                return null;
            }
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
            AppMethodBeat.o(97360);
            return null;
        }

        Surface surface = this.textureRenderer.getSurface();
        AppMethodBeat.o(97360);
        return surface;
    }

    /**
     * Returns null until the mix engine has been created by handleStickerFilter or loadMixSession.
     */
    public TemplateConfig getMixSession() {
        AppMethodBeat.i(97343);
        TemplateConfig session = null;
        if (this.mixEngine != null) {
            session = this.mixEngine.getTemplateInfo();
            AppMethodBeat.o(97343);
            return session;
        } else {
            AppMethodBeat.o(97343);
            return session;
        }
    }

    public boolean isDuetMode() {
        return this.duetMode;
    }

    /**
     * Disables the encoder processor and the recorder's rendering but keeps the recorder, then
     * calls frameFilterChain.stopRecording. resumeRecording undoes these steps in reverse order.
     */
    public void pauseRecording() {
        AppMethodBeat.i(97280);
        this.encoderProcessor.setEnabled(false);
        if (this.recorder != null) {
            this.recorder.disableRendering();
        }

        this.frameFilterChain.stopRecording();
        AppMethodBeat.o(97280);
    }

    /**
     * Releases the base renderer first, then clears any queued entries added by addMixEffect.
     */
    public void stopEngine() {
        AppMethodBeat.i(97372);
        super.release();
        this.audioPipeline.clear();
        AppMethodBeat.o(97372);
    }

    public void resumeRecording() {
        AppMethodBeat.i(97283);
        this.frameFilterChain.resumeRecording();
        this.encoderProcessor.setEnabled(true);
        if (this.recorder != null) {
            this.recorder.enableRendering();
        }

        AppMethodBeat.o(97283);
    }

    /**
     * The index is applied as mixProcessor.seekPlayTime on the next frame that has a mix
     * processor.
     */
    public void setPendingMixIndex(int mixIndex) {
        synchronized (this) {
            this.hasPendingMixIndex = true;
            this.pendingMixIndex = mixIndex;
        }
    }

    public void setAudioSource(CameraListener audioCallback) {
        AppMethodBeat.i(97203);
        this.frameFilterChain.setCameraListener(audioCallback);
        AppMethodBeat.o(97203);
    }

    /**
     * Besides the ratio provider, this sets mixMode, so a mode of 1 turns the duet path on and any
     * other value turns it off from the next frame.
     */
    public void setVolumeSource(int mode, FloatProvider volumeCallback) {
        this.mixMode = mode;
        this.volumeSource = volumeCallback;
    }

    /**
     * Both values are read by updateMixLayout when the camera is opened, and by
     * onSurfaceSizeChanged for the texture size. They have no effect until then.
     */
    public void setResolution(boolean mirror, int resolutionCode) {
        this.mirrored = mirror;
        this.videoResolution = resolutionCode;
    }

    public void setTimestampSource(TimestampSource timerCallback) {
        AppMethodBeat.i(97264);
        if (this.frameFilterChain != null) {
            this.frameFilterChain.setTimestampSource(timerCallback);
        }

        AppMethodBeat.o(97264);
    }

    public void setFlipX(boolean flip) {
        this.flipX = flip;
    }

    public void setFlipY(boolean flip) {
        this.flipY = flip;
    }

    public void setFrameCallback(TimeSource frameCallback) {
        AppMethodBeat.i(97207);
        if (this.frameFilterChain != null) {
            this.frameFilterChain.setAudioClock(frameCallback);
        }

        AppMethodBeat.o(97207);
    }

    /**
     * Same as addLutFilter with no callback, so type 3 is still routed to handleStickerFilter.
     */
    @Deprecated
    public boolean applyLegacyFilter(int type, String param) {
        AppMethodBeat.i(97319);
        boolean added = this.addLutFilter(type, param, null);
        AppMethodBeat.o(97319);
        return added;
    }

    /**
     * Forwards the level to recorder.setSpeed. Without a recorder the call is dropped and is not
     * kept for a later startRecorder.
     */
    public void setBeautyLevel(int level) {
        AppMethodBeat.i(97267);
        if (this.recorder != null) {
            this.recorder.setSpeed(level);
        }

        AppMethodBeat.o(97267);
    }

    /**
     * Ignored unless a mix processor exists and the mode is 1 to 4. For example, 5, or any call
     * before initMixProcessor, is dropped. An accepted mode is applied with setStatus on the next
     * frame.
     */
    public void setMixMode(int mode) {
        if (this.mixProcessor != null) {
            if (mode >= 1 && mode <= 4) {
                synchronized (this) {
                    this.hasPendingMixMode = true;
                    this.pendingMixMode = mode;
                }
            }

        }
    }

    public void setListener(RenderCallback callback) {
        this.listener = callback;
    }

    /**
     * The new layout takes effect only when applyVolumeRatio next runs: on a ratio change, on
     * setVideoSize with a live surface, or on a surface size change.
     */
    public void setLayoutMode(int mode, int secondaryLayout, int tertiaryLayout) {
        this.layoutMode = mode;
        this.layoutSecondary = secondaryLayout;
        this.layoutTertiary = tertiaryLayout;
    }

    public void setVideoSize(int width, int height) {
        AppMethodBeat.i(97364);
        this.checkDuetMode();
        // Logged at error level so the sizes show up in error-filtered logs.
        Logger.error("setVideoSize()-->>videoSize:(" + width + ", " + height + ")<===>surfaceSize:(" + this.surfaceWidth + ", " + this.surfaceHeight + "), mIsSurfaceDestroyed = " + this.surfaceDirty);

        // While the surface exists, regions are recomputed now. Otherwise, onSurfaceSizeChanged
        // applies them when the surface returns.
        this.videoWidth = width;
        this.videoHeight = height;
        if (!this.surfaceDirty) {
            this.applyVolumeRatio(this.volumeRatio);
        }

        AppMethodBeat.o(97364);
    }

    @Override
    public boolean addFilter(EffectRequest effect, StatusCallback statusTracker) {
        AppMethodBeat.i(97330);
        // A null request returns false without touching the face or sticker flags.
        if (effect == null) {
            AppMethodBeat.o(97330);
            return false;
        } else {
            // For resource type 2, face tracking is requested for every name except the one for
            // resource 20001. setFilter applies the same rule by type.
            if (EffectResources.getResourceType(effect.type) == 2) {
                if (!TextUtils.equals(effect.name, EffectResources.getResourceName(20001))) {
                    this.frameFilterChain.setFaceTrackingRequested(true);
                } else {
                    this.frameFilterChain.setFaceTrackingRequested(false);
                }
            }

            // For types 6 and 8, the sticker flag follows whether a path is given. An empty or
            // null path clears it.
            if (effect.type == 6 || effect.type == 8) {
                this.frameFilterChain.setStickerRequested(!TextUtils.isEmpty(effect.path));
            }

            boolean result = super.addFilter(effect, statusTracker);
            AppMethodBeat.o(97330);
            return result;
        }
    }

    public TemplateConfig loadMixSession(String configPath) {
        AppMethodBeat.i(97347);
        if (this.mixEngine == null) {
            this.initMixProcessor();
        }

        // Cleared before loading so onCustomMessage falls back to the fit layout while the load
        // runs.
        this.currentSession = null;
        boolean loaded = this.mixEngine.loadFromPath(configPath);
        // The template layout is selected only when the path is non-empty and the engine reports
        // success. A failed load still returns whatever getTemplateInfo yields.
        this.flipY = !TextUtils.isEmpty(configPath) && loaded;
        this.currentSession = this.mixEngine.getTemplateInfo();
        TemplateConfig result = this.currentSession;
        AppMethodBeat.o(97347);
        return result;
    }

    /**
     * Initializes the filters on the processor chosen in the constructor and hands back that same
     * instance.
     */
    @Override
    protected FilterOperations createProcessor() {
        AppMethodBeat.i(97375);
        this.processor.initFilters();
        FilterOperations ops = this.processor;
        AppMethodBeat.o(97375);
        return ops;
    }

    /**
     * Forwarded only to a live recorder. It is not kept for a recorder created later.
     */
    public void drawBitmapOverlay(Bitmap overlay, Rect position) {
        AppMethodBeat.i(97272);
        if (this.recorder != null) {
            this.recorder.setOverlay(overlay, position);
        }

        AppMethodBeat.o(97272);
    }

    /**
     * Stops only the dispatcher. The camera chain and the recorder are left as they are.
     */
    @Override
    public void pause() {
        AppMethodBeat.i(97225);
        this.dispatcher.stop();
        AppMethodBeat.o(97225);
    }

    /**
     * The recorder is built on the dispatcher's EGL context and gets the error and state listeners
     * current at this moment. setCallback and setStatusListener forward later changes.
     */
    public void startRecorder(int videoWidth, int videoHeight, int fps) {
        AppMethodBeat.i(97260);
        synchronized (this) {
            this.recorder = new VideoEncodeController(this.dispatcher.getEglContext());
            this.recorder.setErrorListener(this.callback);
            this.recorder.setStateListener(this.statusListener);
            this.recorder.updateSize(videoWidth, videoHeight, fps);
            this.encoderNeedsInit = true;
        }

        AppMethodBeat.o(97260);
    }

    @Override
    protected int[] getOutputSize() {
        return sizeSteps;
    }

    /**
     * Opens the camera asynchronously with 1 when mirrored and 0 otherwise, together with the
     * current resolution code.
     */
    public void updateMixLayout() {
        AppMethodBeat.i(97234);
        this.frameFilterChain.openCameraAsync(this.mirrored ? 1 : 0, this.videoResolution);
        AppMethodBeat.o(97234);
    }

    /**
     * The chain and the encoder processor start even if no recorder exists, but encoding to
     * outputPath starts only after startRecorder has been called.
     */
    public void startEncoding(String outputPath) {
        AppMethodBeat.i(97276);
        this.frameFilterChain.startRecording();
        this.encoderProcessor.setEnabled(true);
        if (this.recorder != null) {
            this.recorder.startEncoding(outputPath);
        }

        AppMethodBeat.o(97276);
    }

    public void prepareRender() {
        AppMethodBeat.i(97237);
        this.frameFilterChain.scheduleClose();
        AppMethodBeat.o(97237);
    }

    /**
     * Stops encoding on the recorder but keeps it for a later startEncoding, then pauses the
     * camera chain.
     */
    public void stopRecording() {
        AppMethodBeat.i(97289);
        this.encoderProcessor.setEnabled(false);
        if (this.recorder != null) {
            this.recorder.stopEncoding();
        }

        this.frameFilterChain.pauseRecording();
        AppMethodBeat.o(97289);
    }

    /**
     * Stores the flag for the next updateMixLayout and at once sets flashlight mode 1 or 0 on the
     * chain.
     */
    public void setMirror(boolean mirror) {
        AppMethodBeat.i(97244);
        this.mirrored = mirror;
        this.frameFilterChain.setFlashlightMode(mirror ? 1 : 0);
        AppMethodBeat.o(97244);
    }

    @Override
    protected boolean onRenderFinish(RenderMessage msg) {
        AppMethodBeat.i(97386);
        // The camera chain release is scheduled before the base teardown. The texture renderer,
        // encoder processor and mix processor are freed after it.
        this.frameFilterChain.releaseAfterDelay();
        boolean result = super.onRenderFinish(msg);
        if (this.textureRenderer != null) {
            this.textureRenderer.release4();
        }

        this.encoderProcessor.release();
        if (this.mixProcessor != null) {
            this.mixProcessor.destroy();
        }

        AppMethodBeat.o(97386);
        return result;
    }

    /**
     * Queued entries are consumed by processNext in onCustomMessage, one call per frame with that
     * frame's output texture.
     */
    public void addMixEffect(String assetPath, com.lorrenia.stvideosdk.core.model.StatusCallback debugTracker) {
        AppMethodBeat.i(97255);
        this.audioPipeline.enqueue(assetPath, debugTracker);
        AppMethodBeat.o(97255);
    }

    @Override
    protected boolean onRenderInit(RenderMessage msg) {
        AppMethodBeat.i(97379);
        // The base init runs first so the renderer is created in its context. countDown then
        // releases any getSurface waiting for textureRenderer.
        boolean result = super.onRenderInit(msg);
        this.textureRenderer = new SurfaceRenderer(null);
        this.recordLatch.countDown();
        AppMethodBeat.o(97379);
        return result;
    }

    public void setDuetMode(boolean duet) {
        AppMethodBeat.i(97249);
        this.duetMode = duet;
        this.frameFilterChain.setDuetEnabled(duet);
        AppMethodBeat.o(97249);
    }

    @Override
    protected boolean onCustomMessage(RenderMessage msg) {
        AppMethodBeat.i(97381);
        boolean result = true;
        FrameData data = (FrameData) msg.data;
        if (data != null) {
            int finalTexture;
            int outputTexture;
            if (this.mixMode == 1) {
                // The regions are resent only when the ratio changes, not on every frame.
                float currentRatio = this.readVolumeRatio();
                if (currentRatio != this.volumeRatio) {
                    this.volumeRatio = currentRatio;
                    this.applyVolumeRatio(currentRatio);
                }

                // Draws the second input into a texture of videoWidth by videoHeight. The texture
                // id is forwarded only when it differs from the last one sent.
                int textureIndex = this.textureRenderer.renderToTexture(this.videoWidth, this.videoHeight, false, false);
                if (this.lastSurfaceId != textureIndex) {
                    this.processor.setFilterArgs(5100, 103, String.valueOf(textureIndex));
                    this.lastSurfaceId = textureIndex;
                }
            }

            // Every frame goes through the filter chain. In duet mode this pass uses the
            // second-input texture and the regions set above.
            int processedTexture = this.processor.passFilterChain(data.textureId, data.getWidth(), data.getHeight(), data.getRotation());
            if (this.mixProcessor != null) {
                synchronized (this) {
                    // Three separate locked checks apply setup, mode and seek on the render
                    // thread. Each fires at most once per request.
                    if (this.mixInitNeeded) {
                        this.mixProcessor.init();
                        this.mixInitNeeded = false;
                    }
                }

                synchronized (this) {
                    if (this.hasPendingMixMode) {
                        this.mixProcessor.setStatus(this.pendingMixMode);
                        this.hasPendingMixMode = false;
                    }
                }

                synchronized (this) {
                    if (this.hasPendingMixIndex) {
                        this.mixProcessor.seekPlayTime(this.pendingMixIndex);
                        this.hasPendingMixIndex = false;
                    }
                }

                int mixedTexture = this.mixProcessor
                        .process(processedTexture, data.getHeight(), data.getRotation(), data.frameIndex);
                // With a template loaded and the template layout on, the vertices centre-crop the
                // template size into the surface and the mixed texture is drawn. Otherwise the
                // full quad with fit texture coordinates shows the unmixed texture.
                if (this.flipY && this.currentSession != null) {
                    this.surfaceRenderer.setVertexCoords(
                            GeometryUtils
                                    .getCenterCropCoords(this.currentSession.template.width, this.currentSession.template.height, this.surfaceWidth,
                                            this.surfaceHeight));
                    this.surfaceRenderer.setTexCoords(GeometryUtils.TEXTURE_COORDS);
                    finalTexture = mixedTexture;
                } else {
                    this.surfaceRenderer.setVertexCoords(GeometryUtils.VERTICES);
                    this.surfaceRenderer.setTexCoords(GeometryUtils.getFitCoords(this.textureWidth, this.textureHeight, this.surfaceWidth,
                            this.surfaceHeight));
                    finalTexture = processedTexture;
                }

                if (this.flipX) {
                    outputTexture = mixedTexture;
                } else {
                    outputTexture = processedTexture;
                }
            } else {
                finalTexture = processedTexture;
                outputTexture = processedTexture;
            }

            this.surfaceRenderer.draw(finalTexture);
            this.audioPipeline.processNext(outputTexture, data.getHeight(), data.getRotation());

            // Passed on so the render message listener can send the same texture to the encoder.
            msg.arg = outputTexture;
        }

        AppMethodBeat.o(97381);
        return result;
    }

    /**
     * Splits the duet frame between two regions: one gets `ratio` and the other gets `1 - ratio`.
     * For example, 0.3 gives 0.3 and 0.7. One region uses the size from setVideoSize with
     * layoutSecondary (argument 102). The other uses the resolution-code size with layoutTertiary
     * (argument 101). Layouts 0 and 2 compute the 102 region first; layouts 1 and 3 swap the
     * order. Any other layoutMode sends nothing.
     */
    protected void applyVolumeRatio(float ratio) {
        AppMethodBeat.i(97391);
        // Every branch builds the 102 region from videoWidth and videoHeight and the 101 region
        // from the resolution code. Only the order and the builder used change.
        float invertedRatio = 1.0F - ratio;
        String firstRegion;
        String secondRegion;
        Resolution res;
        // Layouts 0 and 1 use buildCoordsFlipped then buildCoordsNoFlip. Layouts 2 and 3 use
        // buildCoordsAlt then buildCoordsFlipped.
        if (this.layoutMode == 0) {
            res = Resolution.fromResolutionCode(this.videoResolution);
            firstRegion = CoordinateUtils.buildCoordsFlipped(ratio, this.layoutSecondary, this.videoWidth, this.videoHeight, this.textureWidth, this.textureHeight);
            Logger.error("firstArg = " + firstRegion);
            this.processor.setFilterArgs(5100, 102, firstRegion);
            secondRegion = CoordinateUtils.buildCoordsNoFlip(invertedRatio, this.layoutTertiary, res.width, res.height, this.textureWidth, this.textureHeight);
            Logger.error("secondArg = " + secondRegion);
            this.processor.setFilterArgs(5100, 101, secondRegion);
        } else if (this.layoutMode == 1) {
            res = Resolution.fromResolutionCode(this.videoResolution);
            firstRegion = CoordinateUtils.buildCoordsFlipped(ratio, this.layoutTertiary, res.width, res.height, this.textureWidth, this.textureHeight);
            Logger.error("firstArg = " + firstRegion);
            this.processor.setFilterArgs(5100, 101, firstRegion);
            secondRegion = CoordinateUtils.buildCoordsNoFlip(invertedRatio, this.layoutSecondary, this.videoWidth, this.videoHeight, this.textureWidth, this.textureHeight);
            Logger.error("secondArg = " + secondRegion);
            this.processor.setFilterArgs(5100, 102, secondRegion);
        } else if (this.layoutMode == 2) {
            res = Resolution.fromResolutionCode(this.videoResolution);
            firstRegion = CoordinateUtils.buildCoordsAlt(ratio, this.layoutSecondary, this.videoWidth, this.videoHeight, this.textureWidth, this.textureHeight);
            Logger.error("firstArg = " + firstRegion);
            this.processor.setFilterArgs(5100, 102, firstRegion);
            secondRegion = CoordinateUtils.buildCoordsFlipped(invertedRatio, this.layoutTertiary, res.width, res.height, this.textureWidth, this.textureHeight);
            Logger.error("secondArg = " + secondRegion);
            this.processor.setFilterArgs(5100, 101, secondRegion);
        } else if (this.layoutMode == 3) {
            res = Resolution.fromResolutionCode(this.videoResolution);
            firstRegion = CoordinateUtils.buildCoordsAlt(ratio, this.layoutTertiary, res.width, res.height, this.textureWidth, this.textureHeight);
            Logger.error("firstArg = " + firstRegion);
            this.processor.setFilterArgs(5100, 101, firstRegion);
            secondRegion = CoordinateUtils.buildCoordsFlipped(invertedRatio, this.layoutSecondary, this.videoWidth, this.videoHeight, this.textureWidth, this.textureHeight);
            Logger.error("secondArg = " + secondRegion);
            this.processor.setFilterArgs(5100, 102, secondRegion);
        }

        AppMethodBeat.o(97391);
    }

    @Override
    protected void onSurfaceReleased() {
        AppMethodBeat.i(97377);
        // The base teardown runs first. Then the native listener is detached if it was attached
        // and the render callback is told the output finished.
        super.onSurfaceReleased();
        if (this.useNativeCallback) {
            NativeBridge.detach(this.nativeListener);
        }

        if (this.listener != null) {
            this.listener.onFinish();
        }

        AppMethodBeat.o(97377);
    }

    /**
     * Works only after the mix engine exists. It switches to the template layout even when
     * updateTemplateInfo returns false.
     */
    public boolean setMixSession(TemplateConfig session) {
        AppMethodBeat.i(97353);
        boolean result = false;
        if (this.mixEngine != null) {
            this.currentSession = session;
            result = this.mixEngine.updateTemplateInfo(session);
            this.flipY = true;
            AppMethodBeat.o(97353);
            return result;
        } else {
            AppMethodBeat.o(97353);
            return result;
        }
    }

    @Override
    protected void onSurfaceSizeChanged(Object surface, int width, int height) {
        AppMethodBeat.i(97376);
        // The native listener is attached here and detached in onSurfaceReleased, so the two calls
        // stay paired across surface cycles.
        super.onSurfaceSizeChanged(surface, width, height);
        if (this.useNativeCallback) {
            NativeBridge.attach(this.nativeListener);
        }

        this.surfaceWidth = width;
        this.surfaceHeight = height;
        Resolution resolution = Resolution.fromResolutionCode(this.videoResolution);
        this.textureWidth = resolution.width;
        this.textureHeight = resolution.height;
        // In duet mode the texture is enlarged for two inputs. If the resolution were 540x960,
        // layouts 0 and 1 give 1080x960, layouts 2 and 3 give 540x1080, and any other layout keeps
        // 540x960.
        if (this.mixMode == 1) {
            if (this.layoutMode != 0 && this.layoutMode != 1) {
                if (this.layoutMode == 2 || this.layoutMode == 3) {
                    this.textureHeight = resolution.width * 2;
                }
            } else {
                this.textureWidth = resolution.width * 2;
            }

            Logger.error("onExtraVideoSizeChanged()-->>textureSize:(" + resolution.width + ", " + resolution.height + ")<===>FinalTextureSize:(" + this.textureWidth + ", " + this.textureHeight + ")<===>ViewSize:(" + this.surfaceWidth + ", " + this.surfaceHeight + ")<===>VideoSize:(" + this.videoWidth + ", " + this.videoHeight + ")");
            // The duet filter is turned on and its regions are recomputed for the new texture
            // size. Outside duet mode the filter is turned off.
            this.processor.setFilterEnable(5100, true);
            this.applyVolumeRatio(this.volumeRatio);
        } else {
            this.processor.setFilterEnable(5100, false);
        }

        // The texture is fitted into the new view size. onCustomMessage overrides this each frame
        // while a mix processor exists.
        this.surfaceRenderer.setTexCoords(GeometryUtils.getFitCoords(this.textureWidth, this.textureHeight, width, height));
        if (this.listener != null) {
            this.listener.onOutput(surface, width, height);
        }

        AppMethodBeat.o(97376);
    }

    @Override
    public boolean addFilterWithStrength(int type, float strength, ToggleCallback resultTracker) {
        AppMethodBeat.i(97311);
        boolean result = super.addFilterWithStrength(type, strength, resultTracker);
        AppMethodBeat.o(97311);
        return result;
    }

    @Override
    public boolean setFilter(int type, ToggleCallback debugTracker) {
        AppMethodBeat.i(97303);
        Logger.error("setFilter()--->>>filterType = " + type);
        // The same face-tracking rule as addFilter, keyed on the type value instead of the
        // resource name.
        if (EffectResources.getResourceType(type) == 2) {
            if (type != 20001) {
                this.frameFilterChain.setFaceTrackingRequested(true);
            } else {
                this.frameFilterChain.setFaceTrackingRequested(false);
            }
        }

        boolean result = super.setFilter(type, debugTracker);
        AppMethodBeat.o(97303);
        return result;
    }

    @Override
    public void setCallback(ErrorListener callback) {
        AppMethodBeat.i(97215);
        super.setCallback(callback);
        // The new error listener is also given to a live recorder, so encoder errors reach it
        // without a restart.
        if (this.recorder != null) {
            this.recorder.setErrorListener(callback);
        }

        AppMethodBeat.o(97215);
    }

    @Override
    public boolean addLutFilter(int type, String path, StatusCallback callback) {
        AppMethodBeat.i(97323);
        // Type 3 is handed to handleStickerFilter and returns true before the render thread
        // applies it. Types 1 and 4 set the sticker flag from whether the path is non-empty.
        if (type == 3) {
            boolean applied = this.handleStickerFilter(type, path, callback);
            AppMethodBeat.o(97323);
            return applied;
        } else {
            if (type == 1 || type == 4) {
                this.frameFilterChain.setStickerRequested(!TextUtils.isEmpty(path));
            }

            boolean result = super.addLutFilter(type, path, callback);
            AppMethodBeat.o(97323);
            return result;
        }
    }

    @Override
    public void setStatusListener(LifecycleListener listener) {
        AppMethodBeat.i(97217);
        super.setStatusListener(listener);
        // A live recorder is given the new listener as well, matching what startRecorder attaches
        // to new recorders.
        if (this.recorder != null) {
            this.recorder.setStateListener(listener);
        }

        AppMethodBeat.o(97217);
    }

    @Override
    public void postSurface(Object surface, int width, int height) {
        AppMethodBeat.i(97222);
        // The surface is forwarded to the dispatcher, which later reports its size through
        // onSurfaceSizeChanged.
        this.dispatcher.forwardSurface(surface, width, height);
        AppMethodBeat.o(97222);
    }
}
