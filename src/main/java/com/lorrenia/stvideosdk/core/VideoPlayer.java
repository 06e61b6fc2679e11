/*
 * Decodes a video file into an offscreen texture, optionally passes each frame through a template
 * mixing processor, and draws the result onto a display surface. setDataSource creates or replaces
 * the decoder and posts message 1006; handling that message rebuilds the frame buffer and
 * SurfaceRenderer and hands the renderer's Surface to the decoder. Each onPrepared call copies the
 * decoded image into the frame buffer and posts message 1003 carrying a FrameInfo. onCustomMessage
 * then refreshes texture coordinates if the layout changed, mixes the frame, queues it for
 * screenshots and draws it. Mode and seek requests made while no decoder exists are stored under
 * the object's lock and applied to the mix processor on the next processed frame.
 */
package com.lorrenia.stvideosdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.lorrenia.stvideosdk.core.camera.ScreenshotQueue;
import com.lorrenia.stvideosdk.core.camera.TickTimer;
import com.lorrenia.stvideosdk.core.model.PrepareListener;
import com.lorrenia.stvideosdk.core.model.RenderCallback;
import com.lorrenia.stvideosdk.core.model.RenderMessage;
import com.lorrenia.stvideosdk.core.model.SizeListener;
import com.lorrenia.stvideosdk.core.model.TemplateConfig;
import com.lorrenia.stvideosdk.core.model.TimeSource;
import com.lorrenia.stvideosdk.core.effect.EffectListener;
import com.lorrenia.stvideosdk.core.effect.VideoTemplateLoader;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.gl.FrameBufferObject;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.gl.SurfaceRenderer;
import com.lorrenia.stvideosdk.core.jni.NativeBridge;
import com.lorrenia.stvideosdk.core.player.AndroidVideoPlayer;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.core.processor.DefaultFilterProcessor;
import com.lorrenia.stvideosdk.core.processor.FilterOperations;
import com.lorrenia.stvideosdk.core.processor.MultipleVideoMixProcessor;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoPlayer extends BaseRenderer implements PrepareListener {
    /**
     * Returned by getOutputSize as this same shared array instance on every call.
     */
    private static final int[] SUPPORTED_MODES = {3, 4};

    /**
     * The decoder; null until setDataSource and again after onRenderFinish, and replaced or
     * released only while holding the object's lock.
     */
    private com.lorrenia.stvideosdk.core.player.VideoPlayer player;

    // 1 fits the video into the surface, anything else uses the full texture
    private int scaleMode = 1;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Volatile because caller threads set it through setScaleMode, setVideoSize and surface size
     * changes, while onCustomMessage reads and clears it.
     */
    private volatile boolean layoutChanged = false;

    /**
     * Stays zero until setVideoSize is called; while either dimension is zero, onPrepared skips
     * drawing the frame.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    /**
     * Its Surface receives the decoder's output; it is rebuilt on message 1006 and released in
     * onRenderFinish.
     */
    private SurfaceRenderer renderer;
    /**
     * Holds the decoded frame; its outputTextureId is the input texture for processing.
     */
    private FrameBufferObject renderTarget;
    private TickTimer frameRateController;

    /**
     * The template loader and the mix processor are created together, lazily, by the first
     * setTemplate call.
     */
    private VideoTemplateLoader templateMixer = null;
    private MultipleVideoMixProcessor mixProcessor = null;
    private TimeSource timestampProvider;

    /**
     * Defers mixProcessor.init() to processFrame, so it runs on the thread that handles frame
     * messages rather than on the thread calling setTemplate.
     */
    private boolean mixNeedsInit = false;

    // Playback mode and seek requested while no player exists, applied to the mix processor on the next frame
    private boolean hasPendingMode = false;
    private int pendingMode = -1;
    private boolean hasPendingSeek = false;
    private int pendingSeekPosition = 0;

    private RenderCallback surfaceCallback;
    private SizeListener listener;

    private ScreenshotQueue frameOutput;

    public VideoPlayer(Context context) {
        super(context);

        // The timer is bound to the render engine's looper, so its callbacks run on that looper's
        // thread.
        frameRateController = new TickTimer(dispatcher.getRenderEngine().getLooper(), 25);
        frameRateController.setListener(this);

        frameOutput = new ScreenshotQueue();
        postInitMessage();
    }

    private void initMixProcessor() {
        templateMixer = new VideoTemplateLoader();
        mixProcessor = new MultipleVideoMixProcessor();
        mixProcessor.setImageTextureCallback(nativeCore);
        // The listener holds the processor only weakly, so the template loader alone does not keep
        // it reachable.
        templateMixer.setListener(new WeakProcessorListener(mixProcessor));
        mixNeedsInit = true;
    }

    /**
     * Returns textureId unchanged until a template has been set. Afterwards, each pending flag is
     * read and cleared under the lock, so a request arriving from another thread is applied either
     * on this frame or on the next one. Example: controlPlayback(2) with no decoder stores
     * pendingMode 2, and the next frame calls setStatus(2) once.
     */
    private int processFrame(int textureId, FrameInfo frame) {
        if (mixProcessor != null) {
            if (mixNeedsInit) {
                mixProcessor.init();
                mixNeedsInit = false;
            }

            synchronized (this) {
                if (hasPendingMode) {
                    mixProcessor.setStatus(pendingMode);
                    hasPendingMode = false;
                }
            }

            synchronized (this) {
                if (hasPendingSeek) {
                    mixProcessor.seekPlayTime(pendingSeekPosition);
                    hasPendingSeek = false;
                }
            }

            textureId = mixProcessor.process(textureId, frame.width, frame.height, frame.timestamp);
        }

        return textureId;
    }

    /**
     * Reports 0 when no decoder exists.
     */
    public long getPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }

        return 0;
    }

    /**
     * Without a decoder, only the latest position is kept, and it goes to the mix processor
     * instead of a decoder. Two calls of seek(5000) before a frame lead to one seekPlayTime(5000).
     */
    public void seek(int position) {
        if (player != null) {
            player.seekTo(position);
        } else {
            synchronized (this) {
                hasPendingSeek = true;
                pendingSeekPosition = position;
            }
        }
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }

        return 0;
    }

    public void setListener(SizeListener listener) {
        this.listener = listener;
    }

    public void setTimestampProvider(TimeSource provider) {
        this.timestampProvider = provider;
    }

    /**
     * layoutChanged is set only on an actual change, so texture coordinates are not recomputed
     * needlessly.
     */
    public void setScaleMode(int mode) {
        if (scaleMode != mode)
            layoutChanged = true;

        scaleMode = mode;
    }

    /**
     * Both checks throw before any state changes. The previous decoder is stopped and released
     * before it is replaced. The new decoder receives the listener that is current at this moment,
     * so a listener set later does not reach it.
     */
    public void setDataSource(String fileName, @Nullable com.lorrenia.stvideosdk.core.player.VideoPlayer codec) throws STVideoException {
        if (TextUtils.isEmpty(fileName)) {
            throw new STVideoException("The video path could not be null!");
        }

        if (!new File(fileName).exists()) {
            throw new STVideoException("The video file is not exists!");
        }

        synchronized (this) {
            if (player != null) {
                player.stop();
                player.release();
            }

            player = codec == null ? new AndroidVideoPlayer() : codec;
            player.setSizeListener(listener);
            player.prepare(fileName);
        }

        // Posted after the lock is released; the new decoder gets its output surface only once
        // this message is handled.
        dispatcher.sendMessage(new RenderMessage(1006));
    }

    /**
     * Modes 1 to 4 map to start, pause, resume and stop. With a decoder, any other value is
     * ignored. Without one, the mode is stored only if a mix processor exists and the mode is
     * between 1 and 4; otherwise the call has no effect.
     */
    public void controlPlayback(int mode) {
        synchronized (this) {
            if (player != null) {
                if (mode == 1) {
                    player.start();
                } else if (mode == 2) {
                    player.pause();
                } else if (mode == 3) {
                    player.resume();
                } else if (mode == 4) {
                    player.stop();
                }

                return;
            }
        }

        if (mixProcessor != null && mode >= 1 && mode <= 4) {
            synchronized (this) {
                hasPendingMode = true;
                pendingMode = mode;
            }
        }
    }

    public void setSurfaceCallback(RenderCallback callback) {
        this.surfaceCallback = callback;
    }

    public void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height)
            this.layoutChanged = true;

        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * The first call builds the mixing objects. The size listener is told the template's size
     * whether or not updateTemplateInfo succeeded.
     */
    public boolean setTemplate(TemplateConfig info) throws STVideoException {
        if (info == null) {
            throw new STVideoException("The video template info could not be null!");
        }

        if (templateMixer == null) {
            initMixProcessor();
        }

        boolean result = templateMixer.updateTemplateInfo(info);

        if (listener != null) {
            listener.onSizeChanged(info.template.width, info.template.height);
        }

        return result;
    }

    public void setDisplaySurface(Surface surface, int width, int height) {
        super.postSurface(surface, width, height);
    }

    @Override
    protected boolean onOtherMessage(RenderMessage message) {
        int type = message.type;

        if (type == 1006) {
            // Releases the old frame buffer and renderer before creating replacements, so a second
            // setDataSource does not leave the previous ones allocated.
            if (renderTarget != null)
                renderTarget.release(true);
            if (renderer != null)
                renderer.release4();
            renderTarget = new FrameBufferObject();
            renderer = new SurfaceRenderer(null);

            // If no decoder exists yet, the new Surface is not handed to anything.
            if (player != null) {
                player.setSurface(renderer.getSurface());
            }

            return true;
        }

        return false;
    }

    @Override
    protected boolean onCustomMessage(RenderMessage message) {
        // -1 means no frame buffer has been created yet.
        int input = renderTarget != null ? renderTarget.outputTextureId : -1;
        FrameInfo frame = (FrameInfo) message.data;

        // Scale mode 1 computes fit coordinates from the video and surface sizes; any other mode
        // uses the full texture. Either way this happens only once per layout change.
        if (layoutChanged) {
            if (scaleMode == 1)
                surfaceRenderer.setTexCoords(GeometryUtils.getFitCoords(videoWidth, videoHeight, surfaceWidth, surfaceHeight));
            else
                surfaceRenderer.setTexCoords(GeometryUtils.TEXTURE_COORDS);
            layoutChanged = false;
        }

        int texture = processFrame(input, frame);
        // The screenshot queue receives the processed texture at video size before it is drawn.
        frameOutput.processNext(texture, videoWidth, videoHeight);
        surfaceRenderer.draw(texture);
        return true;
    }

    @Override
    public void onPrepared() {
        if (player != null) {
            // While the surface is dirty, the renderer is not created yet or the video size is
            // still 0, the frame is not drawn, and no frame is posted.
            if (surfaceDirty || renderer == null || videoWidth == 0 || videoHeight == 0) {
                Logger.error("whenFrameAvailable()--->" + "Illegal Arguments : " + "w = " + videoWidth + ", h = " + videoHeight);
                if (renderer != null) {
                    renderer.updateFrame();
                }
                return;
            } else
                renderer.renderTo(renderTarget, videoWidth, videoHeight, false, false);
        }

        // The timestamp is 0 without a provider. With no decoder, frame info is still posted, so
        // whatever the frame buffer already holds is processed and drawn again.
        long time = timestampProvider != null
                ? timestampProvider.getTimestamp() : 0;
        FrameInfo info = new FrameInfo(videoWidth, videoHeight, time);
        dispatcher.sendMessage(new RenderMessage(1003, info));
    }

    @Override
    protected FilterOperations createProcessor() {
        return new DefaultFilterProcessor();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    protected void onSurfaceSizeChanged(Object object, int width, int height) {
        super.onSurfaceSizeChanged(object, width, height);

        // The native listener is attached only when useNativeCallback is set, which matches the
        // detach in onSurfaceReleased.
        if (useNativeCallback) {
            NativeBridge.attach(nativeListener);
        }

        if (surfaceWidth != width || surfaceHeight != height)
            layoutChanged = true;

        surfaceWidth = width;
        surfaceHeight = height;

        // Ticking starts on every surface size change, not only the first one.
        frameRateController.startTicking();

        if (surfaceCallback != null) {
            surfaceCallback.onOutput(object, width, height);
        }
    }

    @Override
    protected void onSurfaceReleased() {
        // The timer stops before the base class releases the surface, so no further ticks are
        // handled against it.
        frameRateController.stopTicking();
        super.onSurfaceReleased();

        if (useNativeCallback) {
            NativeBridge.detach(nativeListener);
        }

        if (surfaceCallback != null) {
            surfaceCallback.onFinish();
        }
    }

    /**
     * Pending screenshot requests are discarded before the base renderer is released.
     */
    public void resetPipeline() {
        frameOutput.clear();
        super.release();
    }

    @Override
    protected int[] getOutputSize() {
        return SUPPORTED_MODES;
    }

    @Override
    protected boolean onRenderFinish(RenderMessage message) {
        // Teardown runs in a fixed order: timer, then decoder (under the lock), then GL objects,
        // then the mix processor, and finally the base class.
        frameRateController.stopTicking();
        synchronized (this) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        }

        if (renderer != null)
            renderer.release4();

        renderer = null;

        if (renderTarget != null)
            renderTarget.release(true);
        renderTarget = null;
        if (mixProcessor != null) {
            mixProcessor.destroy();
        }

        return super.onRenderFinish(message);
    }

    @Override
    protected boolean onRenderInit(RenderMessage message) {
        return super.onRenderInit(message);
    }

    /**
     * Forwards effect changes to the processor, and ignores them silently once the processor has
     * been garbage collected.
     */
    private static class WeakProcessorListener implements EffectListener {
        private WeakReference<MultipleVideoMixProcessor> processorRef;

        private WeakProcessorListener(MultipleVideoMixProcessor processor) {
            processorRef = new WeakReference<>(processor);
        }

        @Override
        public void onEffectToggled(int type, boolean enable) {
            MultipleVideoMixProcessor processor = processorRef.get();

            if (processor != null) {
                processor.setFilterEnable(type, enable);
            }
        }

        @Override
        public void onEffectChanged(int type, int key, String value) {
            MultipleVideoMixProcessor processor = processorRef.get();

            if (processor != null) {
                processor.setFilterArgs(type, key, value);
            }
        }
    }

    /**
     * Carries the video size and timestamp from onPrepared to onCustomMessage inside a 1003
     * message.
     */
    private static class FrameInfo {
        int width;
        int height;
        long timestamp;

        private FrameInfo(int width, int height, long timestamp) {
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
        }
    }
}
