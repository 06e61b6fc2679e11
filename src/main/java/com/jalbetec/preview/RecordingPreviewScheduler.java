/*
 * Connects a camera preview view to a VideoRecorder engine and an optional VideoEncoder, and
 * forwards camera failures to a CameraPreviewCallback. The constructor builds and configures the
 * engine from a VideoParameter. When the view reports a valid surface, resetRenderSize hands it to
 * the engine and, if encoding is enabled, creates and starts the encoder once; startEncoding can
 * replace that encoder with explicit settings at any time. Teardown depends on call order: release
 * frees the engine at once only when no surface is live, otherwise destroySurface does the full
 * teardown later, and before release destroySurface only pauses the engine. Most methods bracket
 * their body with AppMethodBeat.i and AppMethodBeat.o using the same id.
 */
package com.jalbetec.preview;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.jalbetec.config.VideoParameter;
import com.jalbetec.log.Spdlog;
import com.jalbetec.util.EventTracker;
import com.jalbetec.video.encoder.ListenerAware;
import com.jalbetec.video.encoder.VideoEncoder;
import com.jalbetec.video.encoder.VideoEncoderFactory;
import com.jalbetec.video.preview.CameraPreviewCallback;
import com.jalbetec.video.preview.CameraPreviewView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.FaceResourceManager;
import com.lorrenia.stvideosdk.core.VideoRecorder;
import com.lorrenia.stvideosdk.core.effect.EffectRequest;
import com.lorrenia.stvideosdk.core.effect.StatusCallback;
import com.lorrenia.stvideosdk.core.encoder.EncoderConfig;
import com.lorrenia.stvideosdk.core.exception.STCameraException;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.i.CameraListener;
import com.lorrenia.stvideosdk.core.i.CameraUtils;
import com.lorrenia.stvideosdk.core.model.ErrorListener;
import com.lorrenia.stvideosdk.core.model.FrameDataListener;
import com.lorrenia.stvideosdk.core.model.FrameListener;

public class RecordingPreviewScheduler implements CameraPreviewView.PreviewSurfaceListener, CameraListener, ErrorListener {
    /**
     * Set in the constructor and nulled by the full teardown in release or destroySurface; methods
     * that check for null become no-ops after that.
     */
    private VideoRecorder engine;

    /**
     * True between createSurface and destroySurface; release reads it to decide whether it must
     * free the engine itself.
     */
    private boolean surfaceReady = false;
    /**
     * When false, resetRenderSize never creates an encoder, so encoding can then start only
     * through startEncoding.
     */
    private boolean encodeEnabled = false;
    private VideoEncoder encoder;
    /**
     * Given to every encoder built here; the encoder that resetRenderSize creates reads it once at
     * creation, so set it before the surface arrives.
     */
    private ListenerAware.Listener encoderListener;
    private Context context;

    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Kept in kbps: multiplied by 1000 when resetRenderSize builds the encoder, and derived by
     * integer division in startEncoding.
     */
    private int bitrateKbps = 0;
    private int encoderMode = 0;
    private boolean variableBitrate = true;
    private int frameRate;
    private int iframeInterval;
    private boolean highProfile;
    /**
     * Copied from config.encStrategy; the value 1 makes resetRenderSize drop highProfile and pick
     * encoderMode 1 or 2 from encoderPreset.
     */
    private int previewMode = 1;
    /**
     * 0 gives variableBitrate true for the encoder built in resetRenderSize; any other value turns
     * it off.
     */
    public int rateControl = 0;
    public int encoderPreset = 0;

    private boolean flashOn = false;
    private CameraPreviewView previewView;
    private CameraPreviewCallback previewCallback;
    private boolean frontCamera = true;
    /**
     * Set only by release; it switches destroySurface from pausing the engine to tearing it down.
     */
    private boolean released = false;

    public void toggleFlash() {
        AppMethodBeat.i(26041);
        // The flag starts false, so the first call passes true to engine.setMirror.
        flashOn = !flashOn;
        engine.setMirror(flashOn);
        AppMethodBeat.o(26041);
    }

    public RecordingPreviewScheduler(Context context, CameraPreviewView previewView, boolean encodeEnabled, VideoParameter config, CameraPreviewCallback cameraPreviewCallback) {
        AppMethodBeat.i(25983);
        this.context = context;
        this.encodeEnabled = encodeEnabled;
        videoWidth = config.width;
        videoHeight = config.height;
        bitrateKbps = config.bitrateKbps;
        previewMode = config.encStrategy;
        rateControl = config.encBitrateMode;
        encoderPreset = config.encMode;
        highProfile = config.forceGenKeyFrame;
        this.previewView = previewView;
        if (previewView != null) {
            previewView.setCallback(this);
        }
        previewCallback = cameraPreviewCallback;

        try {
            // onCameraPreviewStarted is called only if prepare succeeds; on failure the error is
            // logged and construction still goes on to build the engine.
            FaceResourceManager.getInstance().prepare(context);
            if (previewCallback != null) {
                previewCallback.onCameraPreviewStarted();
            }
        } catch (STVideoException e) {
            Log.e("SMRPreviewScheduler", "SMRecordingPreviewScheduler prepareResource error:", e);
        }

        engine = new VideoRecorder(context);
        engine.setFilterCompat(20001);
        engine.setRenderCallback(this);
        // The engine starts on the front camera, matching frontCamera's initial value, with a
        // preset chosen from the configured output size.
        engine.setConfig(frontCamera, selectResolutionPreset(videoWidth, videoHeight));
        engine.setRenderMode(config.cameraMaxFrameRate);
        engine.setCallback(this);
        AppMethodBeat.o(25983);
    }

    // Maps the output size to the engine's resolution preset.
    private int selectResolutionPreset(int width, int height) {
        // The checks run from smallest to largest and need both sides within bounds: 360x640 gives
        // 301, 400x600 fails the first check on width and gives 201, 540x960 gives 202, and
        // 1080x1920 falls through to 302.
        if (width <= 360 && height <= 640) {
            return 301;
        } else if (width <= 480 && height <= 640) {
            return 201;
        } else if (width <= 720 && height <= 960) {
            return 202;
        }
        return 302;
    }

    public void setFilter(int filter) {
        AppMethodBeat.i(25989);
        // Filter calls are ignored once the engine has been torn down.
        if (engine != null) {
            engine.setFilterCompat(filter);
        }
        AppMethodBeat.o(25989);
    }

    public void setFilterIntensity(int key, float strength) {
        AppMethodBeat.i(25992);
        if (engine != null) {
            engine.setFilterWithIntensity(key, strength);
        }
        AppMethodBeat.o(25992);
    }

    public void pauseEngine() {
        AppMethodBeat.i(26038);
        engine.isEncoderReady();
        AppMethodBeat.o(26038);
    }

    @Override
    public void onOpenFailed(STCameraException e) {
        AppMethodBeat.i(26060);
        Log.e("SMRPreviewScheduler", "onSetPreviewTextureCallback" + e);
        // Camera failures are logged, then forwarded only while a callback is set; release clears
        // it.
        if (previewCallback != null) {
            previewCallback.onCameraOpenError(e);
        }
        AppMethodBeat.o(26060);
    }

    public void logEngineStatus() {
        AppMethodBeat.i(26052);
        // Reads six engine counters and reports the same values both to EventTracker and to
        // Spdlog; does nothing after teardown.
        if (engine != null) {
            float cameraFps = engine.getFilterValue();
            int cameraStatus = engine.getFilterType();
            float renderFps = engine.getProgress();
            int renderStatus = engine.getMarkerId();
            float encodeFps = engine.getFrameScale();
            int encodeStatus = engine.getProcessedFrameCount();

            EventTracker.instance.trackEvent("mainstreamer", "checkEngineStatus_SMRecordingPreviewScheduler",
                    "cameraFps=" + cameraFps,
                    "cameraStatus=" + cameraStatus,
                    "renderFps=" + renderFps + ", renderStatus=" + renderStatus + ", encodeFps=" + encodeFps + ", encodeStatus=" + encodeStatus);

            Spdlog.d("SMRPreviewScheduler", "SMRecordingPreviewScheduler checkEngineStatus cameraFps=" + cameraFps + ", cameraStatus=" + cameraStatus +
                    ", renderFps=" + renderFps + ", renderStatus=" + renderStatus + ", encodeFps=" + encodeFps + ", encodeStatus=" + encodeStatus);
        }
        AppMethodBeat.o(26052);
    }

    @Override
    public void createSurface(Surface surface, int WIDTH, int HEIGHT) {
        AppMethodBeat.i(25997);
        // Only records that a surface exists; the surface reaches the engine in resetRenderSize.
        surfaceReady = true;
        AppMethodBeat.o(25997);
    }

    @Override
    public void onToggleFlashlightFailed(STCameraException e) {
        AppMethodBeat.i(26061);
        Log.e("SMRPreviewScheduler", "onToggleFlashlightFailed" + e);
        if (previewCallback != null) {
            previewCallback.onCameraError(e);
        }
        AppMethodBeat.o(26061);
    }

    @Override
    public void destroySurface() {
        AppMethodBeat.i(26002);
        // After release, losing the surface is where the engine is freed: the encoder is stopped,
        // the frame listener cleared, and the engine disposed, paused, stopped and dropped. Before
        // release the engine is only paused and kept for a later surface.
        if (released) {
            stopEncoder();
            if (engine != null) {
                engine.setProcessedFrameListener(null);
                engine.dispose();
                engine.pause();
                engine.stopCapture();
                engine = null;
            }
        } else {
            if (engine != null) {
                engine.pause();
            }
        }

        // Cleared in both branches, so a release after this point frees the engine itself.
        surfaceReady = false;
        AppMethodBeat.o(26002);
    }

    @Override
    public void onSwitchFailed(STCameraException e) {
        AppMethodBeat.i(26056);
        Log.e("SMRPreviewScheduler", "onSwitchCameraFailed" + e);
        if (previewCallback != null) {
            previewCallback.onCameraOpened(e);
        }
        AppMethodBeat.o(26056);
    }

    @Override
    public void onStopFailed(STCameraException e) {
        AppMethodBeat.i(26053);
        Log.e("SMRPreviewScheduler", "onOpenCameraFailed" + e);
        if (previewCallback != null) {
            previewCallback.onCameraError(e);
        }
        AppMethodBeat.o(26053);
    }

    public void flushEncoder() {
        AppMethodBeat.i(26030);
        if (encoder != null) {
            encoder.flush();
        }
        AppMethodBeat.o(26030);
    }

    /**
     * Asks the running encoder for a key frame; does nothing while no encoder runs.
     */
    public void requestKeyFrame() {
        if (encoder != null) {
            encoder.requestKeyFrame();
        }
    }

    public float getCameraFps() {
        AppMethodBeat.i(26042);
        // Returns 0 when no engine exists, as after full teardown.
        if (engine != null) {
            float cameraFps = engine.getFilterValue();
            AppMethodBeat.o(26042);
            return cameraFps;
        }
        AppMethodBeat.o(26042);
        return 0;

    }

    public CameraPreviewView getPreviewView() {
        return previewView;
    }

    public EGLContext getEglContext() {
        AppMethodBeat.i(26079);
        EGLContext eglContext = engine.getEglContext();
        AppMethodBeat.o(26079);
        return eglContext;
    }

    public void updateEncoderConfig(int bitrate, int frameRate, int lastPts, int iframe) {
        AppMethodBeat.i(26035);
        String values = "hotConfig, bitrate:" + bitrate + ", fps:" + frameRate + ", iframe:" + iframe;
        // Changes only the running encoder and stores nothing, so an encoder built later uses the
        // stored or newly passed settings, and with no encoder the call has no effect.
        if (encoder != null) {
            encoder.updateParams(bitrate, frameRate, iframe);
        }
        AppMethodBeat.o(26035);
    }

    public void clearVideoCallback() {
        AppMethodBeat.i(26021);
        if (engine != null) {
            engine.setHardwareEncoder(null);
        }
        AppMethodBeat.o(26021);
    }

    @Override
    public void onError(int enterpid, STVideoException e) {
        AppMethodBeat.i(26063);
        // Engine errors are only tracked and logged; they are not forwarded to previewCallback.
        EventTracker.instance.trackEvent("mainstreamer", "onVideoError_SMRecordingPreviewScheduler",
                "info=" + e.toString());

        Spdlog.d("SMRPreviewScheduler", "SMRecordingPreviewScheduler onVideoError info=" + e.toString());
        AppMethodBeat.o(26063);
    }

    public void setRecordMode(int mode) {
        AppMethodBeat.i(26077);
        if (engine != null) {
            engine.setEncodeMode(mode);
        }
        AppMethodBeat.o(26077);
    }

    public void setEngineListener(FrameListener engineListener) {
        AppMethodBeat.i(26065);
        engine.setProcessedFrameListener(engineListener);
        AppMethodBeat.o(26065);
    }

    public void setStateListener(FrameDataListener stateListener) {
        AppMethodBeat.i(26067);
        engine.setVideoDataListener(stateListener);
        AppMethodBeat.o(26067);
    }

    public void setVideoSource(EffectRequest source, StatusCallback callback) {
        AppMethodBeat.i(25996);
        if (engine != null) {
            engine.addFilter(source, callback);
        }
        AppMethodBeat.o(25996);
    }

    @Override
    public void resetRenderSize(int width, int height) {
        AppMethodBeat.i(26001);
        // Acts only when the view's current surface is valid; a missing view, holder or surface,
        // or an invalid surface, leaves engine and encoder unchanged.
        if (previewView != null) {
            SurfaceHolder surfaceHolder = previewView.getHolder();
            if (surfaceHolder != null) {
                Surface surface = surfaceHolder.getSurface();
                if (surface != null && surface.isValid()) {
                    if (engine == null) {
                        // The early return repeats AppMethodBeat.o so the i call stays paired.
                        AppMethodBeat.o(26001);
                        return;
                    }
                    // The surface is posted on every call, so a size change reaches the engine
                    // even when the encoder already exists.
                    engine.postSurface(surface, width, height);
                    engine.applyRenderConfig();
                    // Create the encoder lazily once the surface is usable.
                    if (encoder == null && encodeEnabled) {
                        // The frame rate is fixed at 15 and the key-frame interval at 1. For
                        // example, previewMode 1, encoderPreset 0 and rateControl 0 give
                        // highProfile false, variableBitrate true and encoderMode 1, while
                        // previewMode 2 keeps config.forceGenKeyFrame as highProfile with
                        // encoderMode 0.
                        frameRate = 15;
                        iframeInterval = 1;
                        if (previewMode == 1) {
                            highProfile = false;
                        }
                        variableBitrate = rateControl == 0;
                        encoderMode = 0;
                        if (previewMode == 1) {
                            if (encoderPreset == 0) {
                                encoderMode = 1;
                            } else {
                                encoderMode = 2;
                            }
                        }
                        // A stored 800 kbps becomes 800000 here. Once the encoder is set, later
                        // calls skip this block until stopEncoder or release clears it.
                        encoder = VideoEncoderFactory.create(engine, videoWidth, videoHeight, bitrateKbps * 1000, frameRate, iframeInterval, highProfile, variableBitrate, encoderMode);
                        encoder.setListener(encoderListener);
                        encoder.start();
                    }
                }
            }
        }
        AppMethodBeat.o(26001);
    }

    public void setEncoderListener(ListenerAware.Listener encoderListener) {
        this.encoderListener = encoderListener;
    }

    public void setPreviewCallback(EncoderConfig encoderConfig) {
        AppMethodBeat.i(26069);
        if (engine != null) {
            engine.setEncodeOutputCallback(encoderConfig);
        }
        AppMethodBeat.o(26069);
    }

    public void startEncoding(int width, int height, int bitrate, int frameRate, int iframeInterval, boolean highProfile,
                              boolean hardware, boolean variableBitrate, int encoderPreset, ListenerAware.Listener encoderListener) {
        AppMethodBeat.i(26015);
        String values = "startEncoding: " + width + "x" + height + ", frameRate:" + frameRate + ", iframe:" + iframeInterval + ", vbr:" + variableBitrate + ", hardware:" + hardware;
        this.encoderListener = encoderListener;
        videoWidth = width;
        videoHeight = height;
        // bitrate arrives in bits per second; the stored kbps value is truncated (1500500 becomes
        // 1500) while the encoder gets the exact value.
        bitrateKbps = bitrate / 1000;
        encoderMode = 0;
        // hardware true keeps encoderMode 0; otherwise encoderPreset 0 selects 1 and any other
        // value 2, the same mapping resetRenderSize uses when previewMode is 1.
        if (!hardware) {
            if (encoderPreset == 0) {
                encoderMode = 1;
            } else {
                encoderMode = 2;
            }
        }
        this.variableBitrate = variableBitrate;
        this.frameRate = frameRate;
        this.iframeInterval = iframeInterval;
        this.highProfile = highProfile;
        // Any running encoder is stopped before its replacement is built, so at most one encoder
        // is active at a time.
        if (encoder != null) {
            encoder.stop();
            encoder = null;
        }
        encoder = VideoEncoderFactory.create(engine, videoWidth, videoHeight, bitrate, frameRate, iframeInterval, highProfile, this.variableBitrate, encoderMode);
        encoder.setListener(this.encoderListener);
        encoder.start();
        AppMethodBeat.o(26015);
    }

    public void resumeEngine() {
        AppMethodBeat.i(26071);
        if (engine != null) {
            engine.startEncoding();
        }
        AppMethodBeat.o(26071);
    }

    public void release() {
        AppMethodBeat.i(26007);
        // Set first, so a destroySurface that arrives after this call does the full teardown
        // instead of only pausing.
        released = true;
        stopEncoder();

        // Without a live surface destroySurface will not run, so tear the engine down here.
        if (!surfaceReady) {
            if (engine != null) {
                engine.setProcessedFrameListener(null);
                engine.dispose();
                engine.stopCapture();
                engine = null;
            }
        }
        // Dropping the callback stops later camera failures from reaching the caller, since each
        // handler checks for null.
        previewCallback = null;
        AppMethodBeat.o(26007);
    }

    public void stopEncoder() {
        AppMethodBeat.i(26018);
        // Repeated calls do nothing once the encoder is null; release and destroySurface both call
        // this.
        if (encoder != null) {
            encoder.stop();
            encoder = null;
        }
        AppMethodBeat.o(26018);
    }

    public void stopCapture() {
        AppMethodBeat.i(26008);
        engine.dispose();
        AppMethodBeat.o(26008);
    }

    public void toggleCamera() {
        AppMethodBeat.i(26026);
        // frontCamera starts true, so the first call passes false to the engine.
        frontCamera = !frontCamera;
        engine.setRecording(frontCamera);
        AppMethodBeat.o(26026);
    }

    @Override
    public void onFacingChanged(int facing) {
        // Forwards the new facing with this scheduler as the source.
        CameraUtils.notifyCameraEvent(this, facing);
    }
}
