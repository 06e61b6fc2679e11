/*
 * Runs a camera on a render thread that shares the engine's EGL context. Most public methods post
 * small task objects to that thread, and the private methods do the work there: open, switch,
 * close and release. Opening picks capture and render sizes from one size code and retries the
 * camera open. It then sets up face detection and an offscreen surface, and points the camera
 * preview at a SurfaceRenderer. For each frame the renderer calls FrameListenerImpl, which runs
 * processFrame: throttling, rendering into a pooled buffer, optional face key-point detection,
 * timestamping and handing the result to the engine thread. eventHolder keeps the latest step code
 * for getTrackerStep.
 */
package com.lorrenia.stvideosdk.core.camera;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ImageReader;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.lorrenia.stvideosdk.core.i.CameraConfigInfo;
import com.lorrenia.stvideosdk.core.i.CameraListener;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.i.CameraManager;
import com.lorrenia.stvideosdk.core.encoder.FrameTimer;
import com.lorrenia.stvideosdk.core.encoder.TimestampSource;
import com.lorrenia.stvideosdk.core.exception.STCameraException;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.face_detect.FDEngineParam;
import com.lorrenia.stvideosdk.core.face_detect.FaceDetector;
import com.lorrenia.stvideosdk.core.face_detect.FaceEngine;
import com.lorrenia.stvideosdk.core.gl.PixelReader;
import com.lorrenia.stvideosdk.core.gl.SurfaceRenderer;
import com.lorrenia.stvideosdk.core.gl.TextureDrawer;
import com.lorrenia.stvideosdk.core.model.ErrorListener;
import com.lorrenia.stvideosdk.core.common.LiveEvent;
import com.lorrenia.stvideosdk.core.model.FrameData;
import com.lorrenia.stvideosdk.core.model.RenderMessage;
import com.lorrenia.stvideosdk.core.model.Resolution;
import com.lorrenia.stvideosdk.core.model.TimeSource;
import com.lorrenia.stvideosdk.core.platform.EventCodes;
import com.lorrenia.stvideosdk.core.platform.FpsCounter;
import com.lorrenia.stvideosdk.core.platform.FrameRateLimiter;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.core.platform.ValueHolder;
import com.lorrenia.stvideosdk.core.engine.EglContextThread;
import com.lorrenia.stvideosdk.core.engine.EngineThread;

import java.nio.ByteBuffer;

public class CameraController {

    /**
     * Sentinel meaning no camera error is pending; openCamera only reopens the camera when
     * lastError is greater than zero.
     */
    private static final int CAMERA_FAILED = -1;

    /**
     * Status codes kept in cameraStatus; OPENED, SWITCHED, START_COLLECT_DATA and CLOSED are also
     * passed to cameraListener.onFacingChanged.
     */
    private static final int CAMERA_STATUS_OPENED = 0;
    private static final int CAMERA_STATUS_PREVIEWING = 1;
    private static final int CAMERA_STATUS_START_COLLECT_DATA = 2;
    private static final int CAMERA_STATUS_SWITCHED = 3;
    private static final int CAMERA_STATUS_CLOSED = 4;

    /**
     * Receives code 4099 from errorCallback whenever the system camera reports an error.
     */
    protected ErrorListener errorListener;
    /**
     * Rebuilt by every setupPreview and set to null by closeCamera, so it is null while the camera
     * is closed.
     */
    SurfaceRenderer surfaceRenderer;

    // Camera相关
    private EngineThread engineThread;
    /**
     * Wraps the engine's EGL context; every task posted by this class runs on this thread.
     */
    private EglContextThread eglContextThread;
    private CameraManager cameraManager;
    /**
     * Used as the timestamp source when startRecording finds that none was set.
     */
    private FrameTimer frameTimer;
    private TimestampSource timestampSource;
    private TimeSource audioClock;
    private FrameRateLimiter frameRateLimiter;
    private SurfaceRenderer.OnFrameListener frameListener = new FrameListenerImpl(this);
    private CameraListener cameraListener;
    /**
     * A single reused instance, so setFlashlightEnabled can remove a pending toggle before posting
     * it again.
     */
    private final FlashlightTask flashlightTask = new FlashlightTask(this);
    /**
     * Remembered so that switchCamera can do a full open with the same code when the camera is
     * closed.
     */
    private int sizeRatio;
    private int cameraStatus = CAMERA_STATUS_CLOSED;
    private Resolution captureSize; // 相机捕获图像的分辨率
    private Resolution renderSize; // 相机图像渲染的分辨率
    /**
     * Holds the code from the last errorCallback; openCamera resets it to CAMERA_FAILED after a
     * reopen.
     */
    private int lastError = CAMERA_FAILED;
    private ImageReader imageReader = null;
    private Surface surface = null;
    /**
     * Built with the texture height as width and the texture width as height, so it holds the
     * swapped camera texture size.
     */
    private Resolution cameraSize; // 相机实际打开的分辨率

    private FpsCounter fpsCounter = new FpsCounter();

    // 图像处理相关
    private TextureDrawer textureDrawer;
    private PixelReader pixelReader;

    // 人脸检测相关
    private FaceDetector faceDetector;
    /**
     * A one-element array handed to detectFaceKeyPoints; when its first element is 1, the last
     * argument to readPixels is true.
     */
    private int[] faceIds = new int[1];
    // 人脸检测相关配置与状态
    private boolean faceTrackingRequested = false;
    private boolean stickerRequested = false;
    /**
     * Volatile; read for each frame in processFrame. Starts true, is recomputed by the two request
     * setters, and is cleared by releaseAfterDelay.
     */
    private volatile boolean detectionEnabled = true;
    private boolean recording = false;
    /**
     * Set only by a successful setupFaceDetect and cleared by release; when false, processFrame
     * skips detection.
     */
    private boolean faceEngineReady = false;

    /**
     * The last EVENT or STATE code written here is what getTrackerStep returns.
     */
    private ValueHolder eventHolder = new ValueHolder(CameraController.class.getSimpleName());
    private FramePool framePool;
    /**
     * Remembered so that turning duet mode off restores the requested rate instead of 30.
     */
    private int targetFps = 30;

    /**
     * Only records the error and reports it; nothing reopens the camera until the next openCamera
     * call sees lastError above zero.
     */
    private final Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
        @Override
        public void onError(int error, Camera camera) {
            Logger.error("onError()--->>error = " + error);
            lastError = error;
            if (null != errorListener) {
                errorListener.onError(4099,
                        new STVideoException(4099,
                                "System camera run error with error code : " + error));
            }
        }
    };

    /**
     * Builds the render thread, camera manager, frame pool, timer and face detector; no camera is
     * opened until openCamera runs.
     */
    public CameraController(EngineThread engineThread) {
        this.engineThread = engineThread;
        // 初始化GLThread
        this.eglContextThread = new EglContextThread(engineThread.getEglContext());

        // 初始化CameraManager
        cameraManager = new CameraManager();
        cameraManager.setErrorCallback(errorCallback);

        framePool = new FramePool();
        frameTimer = new FrameTimer();

        faceDetector = new FaceDetector();
        frameRateLimiter = new FrameRateLimiter(30);
    }

    /**
     * 仅限GL线程使用，释放GL资源
     */
    private void release() {
        Logger.error("releaseImpl()--->>");
        eventHolder.setValue(EventCodes.EVENT_9);
        faceEngineReady = false;
        // The detector is released before the EGL context thread, because it may only be used on
        // the thread tied to that context.
        faceDetector.release();
        eglContextThread.release();
        // The ImageReader and Surface that closeCamera leaves alive are disposed of here.
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        eventHolder.setValue(EventCodes.EVENT_10);
    }

    /**
     * 当因错误重启相机时，调用此方法
     *
     * @param cameraFacingId
     * @param sizeRatio
     */
    private void reopenAfterError(int cameraFacingId, int sizeRatio) {
        // Closes and reopens the camera with the same facing and size. It reuses the existing
        // surfaceRenderer and renderSize from the earlier open, and reports an open failure
        // through onStopFailed. A failure to set the preview target still leaves the status at
        // PREVIEWING.
        Logger.error("reopenCameraBecauseOfError()--->>");
        try {
            cameraManager.close();
            cameraStatus = CAMERA_STATUS_CLOSED;
            eventHolder.setValue(EventCodes.EVENT_7);
            eventHolder.setValue(EventCodes.EVENT_1);
            CameraConfigInfo configInfo = cameraManager.open(cameraFacingId, sizeRatio);
            cameraManager.setErrorCallback(errorCallback);
            // Width and height are swapped, as in openCamera.
            cameraSize = new Resolution(configInfo.getTextureHeight(), configInfo.getTextureWidth());
            cameraStatus = CAMERA_STATUS_OPENED;
            eventHolder.setValue(EventCodes.EVENT_2);
            try {
                surfaceRenderer.setTransform(cameraSize.width, cameraSize.height, renderSize.width, renderSize.height);
                cameraManager.setPreviewTarget(surfaceRenderer);
            } catch (Exception e) {
                if (null != cameraListener) {
                    cameraListener.onOpenFailed(new STCameraException(1004, "Set preview texture failed!", e));
                }
            }
            cameraStatus = CAMERA_STATUS_PREVIEWING;
            eventHolder.setValue(EventCodes.EVENT_3);
        } catch (STCameraException e) {
            if (null != cameraListener) {
                cameraListener.onStopFailed(e);
            }
        }
    }

    /**
     * 为相机配置GL环境
     * 仅限GL线程使用！！！
     */
    private void setupPreview() {
        // Needs captureSize, cameraSize and renderSize already set by openCamera. The new Surface
        // becomes the EGL window surface at capture size, and a fresh drawer, reader and renderer
        // are created on each call.
        Logger.error("setupAndStartPreview()--->>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// kitkat版本及以上系统产生一个surface
            // An ImageReader from an earlier open is still alive, because closeCamera does not
            // close it on these API levels.
            if (imageReader != null) {
                imageReader.close();
            }
            // RGBA_8888 at capture size with room for one image.
            imageReader = ImageReader.newInstance(captureSize.width, captureSize.height, PixelFormat.RGBA_8888, 1);
            surface = imageReader.getSurface();
        } else {// kitkat版本以下的系统产生一个surfaceTexture
            if (surface != null) {
                surface.release();
            }
            SurfaceTexture surfaceTexture = new SurfaceTexture(0);
            surface = new Surface(surfaceTexture);
        }
        eglContextThread.updateSurface(surface, captureSize.width, captureSize.height);
        textureDrawer = new TextureDrawer();
        pixelReader = new PixelReader();
        // The renderer calls frameListener for each camera frame, which is how processFrame gets
        // driven.
        surfaceRenderer = new SurfaceRenderer(frameListener);
        try {
            // Maps the swapped camera texture size onto the render size before the camera starts
            // feeding the renderer.
            surfaceRenderer.setTransform(cameraSize.width, cameraSize.height, renderSize.width, renderSize.height);
            cameraManager.setPreviewTarget(surfaceRenderer);
        } catch (Exception e) {
            if (null != cameraListener) {
                cameraListener.onOpenFailed(new STCameraException(1004, "Set preview texture failed!", e));
            }
        }
    }

    /**
     * FaceDetector只应在与当前GL环境相关的线程内调用！！！
     */
    private void setupFaceDetect() {
        // Initialises at most once between releases. If the binary path is empty or init throws,
        // faceEngineReady stays false and every frame gets a faceResult of -1.
        if (!faceEngineReady) {
            FDEngineParam param = FaceEngine.getInstance().getParam();
            // 初始化人脸检测引擎
            try {
                if (!TextUtils.isEmpty(param.getBinaryPath())) {
                    // Uses captureSize, so it must run after openCamera has set that size.
                    faceDetector.init(param.getBinaryPath(), param.getPathType(), captureSize.width, captureSize.height);
                    faceDetector.clearDetectedFaces();
                    faceEngineReady = true;
                }
            } catch (STVideoException e) {
                e.printStackTrace();
            } // catch
        } // if
        Logger.error("setupFaceDetect()--->>mIsFaceEngineReady = " + faceEngineReady);
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /**
     * 切换相机时（比如从前置切到后置），在此处更新surfaceTexture的显示。
     *
     * @param cameraFacingId
     */
    private void switchCamera(int cameraFacingId) {
        // When the camera is closed this becomes a full open with the remembered sizeRatio.
        // Otherwise cameraSize is updated in place and the transform and preview target are
        // applied again to the existing renderer.
        Logger.error("switchCameraImp()--->>" + cameraFacingId);
        if (cameraStatus == CAMERA_STATUS_CLOSED) {
            openCamera(cameraFacingId, sizeRatio);
            return;
        }
        eventHolder.setValue(EventCodes.EVENT_4);
        CameraConfigInfo configInfo;
        try {
            configInfo = cameraManager.switchCamera(cameraFacingId);
            fpsCounter.reset();
            // Swapped the same way as in openCamera.
            cameraSize.setSize(configInfo.getTextureHeight(), configInfo.getTextureWidth());
        } catch (STCameraException e) {
            if (null != cameraListener) {
                cameraListener.onSwitchFailed(e);
            }
            return;
        }
        try {
            surfaceRenderer.setTransform(cameraSize.width, cameraSize.height, renderSize.width, renderSize.height);
            cameraManager.setPreviewTarget(surfaceRenderer);
            eventHolder.setValue(EventCodes.EVENT_5);
            if (null != cameraListener) {
                cameraListener.onFacingChanged(CAMERA_STATUS_SWITCHED);
            }
        } catch (Exception e) {
            if (null != cameraListener) {
                cameraListener.onOpenFailed(new STCameraException(1004,
                        "Set preview texture failed when switch camera!", e));
            }
        }
    }

    /**
     * Detection is enabled when either request is true; for example, tracking false with sticker
     * true still enables it.
     */
    public void setFaceTrackingRequested(boolean faceTrackingRequested) {
        this.faceTrackingRequested = faceTrackingRequested;
        updateDetectionState();
    }

    public void setStickerRequested(boolean stickerRequested) {
        this.stickerRequested = stickerRequested;
        updateDetectionState();
    }

    public void setTimestampSource(TimestampSource timestampSource) {
        this.timestampSource = timestampSource;
    }

    public void setFaceResultManager(long faceResultManagerInstance) {
        Logger.error("setFaceResultManager()--->>faceResultManagerInstance = " + faceResultManagerInstance);
        faceDetector.setFaceResultManager(faceResultManagerInstance);
    }

    public void setCallback(ErrorListener callback) {
        this.errorListener = callback;
    }

    public void setAudioClock(TimeSource audioClock) {
        this.audioClock = audioClock;
    }

    /**
     * Fills in frameTimer as the timestamp source only if none was set, then resets it so the new
     * recording starts from a fresh timer.
     */
    public void startRecording() {
        if (null == timestampSource) {
            timestampSource = frameTimer;
        }
        frameTimer.reset();
        frameTimer.pause();
        recording = true;
    }

    /**
     * pauseRecording and stopRecording call frameTimer.resume, while startRecording and
     * resumeRecording call pause.
     */
    public void pauseRecording() {
        frameTimer.resume();
        recording = false;
    }

    public void resumeRecording() {
        frameTimer.pause();
        recording = true;
    }

    /**
     * 打开或关闭闪光灯
     *
     * @param on
     */
    private void toggleFlashlight(boolean on) {
        // A failure is passed to onToggleFlashlightFailed and not rethrown.
        Logger.error("toggleFlashlightImp()--->>" + on);
        try {
            cameraManager.setFlashlight(on);
        } catch (STCameraException e) {
            if (null != cameraListener) {
                cameraListener.onToggleFlashlightFailed(e);
            }
        }
    }

    /**
     * Not posted, so detectionEnabled changes immediately on the caller's thread.
     */
    private void updateDetectionState() {
        detectionEnabled = faceTrackingRequested || stickerRequested;
    }

    /**
     * Returns at once if already closed. The status is set to CLOSED first, so FrameListenerImpl
     * stops calling processFrame for frames that arrive during teardown. GL helpers are freed
     * before the camera, and the frame pool and EGL surface after it.
     */
    private void closeCamera() {
        if (cameraStatus == CAMERA_STATUS_CLOSED) {
            return;
        }
        Logger.error("closeCameraImpl()--->>");
        eventHolder.setValue(EventCodes.EVENT_6);
        cameraStatus = CAMERA_STATUS_CLOSED;
        if (surfaceRenderer != null) {
            surfaceRenderer.releaseAll(true);
            surfaceRenderer = null;
        }
        if (textureDrawer != null) {
            textureDrawer.release3();
            textureDrawer = null;
        }
        if (pixelReader != null) {
            pixelReader.release();
            pixelReader = null;
        }
        cameraManager.close();
        eventHolder.setValue(EventCodes.EVENT_7);
        // Only the pre-KitKat Surface is released here. On API 19 and above the ImageReader stays
        // alive until the next setupPreview or release closes it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && surface != null) {
            surface.release();
            surface = null;
        }
        // Drops frames still held by the pool before the EGL surface they were drawn for is
        // destroyed.
        framePool.flush();
        eglContextThread.destroySurface();
        eventHolder.setValue(EventCodes.EVENT_8);
        if (null != cameraListener) {
            cameraListener.onFacingChanged(CAMERA_STATUS_CLOSED);
        }

    }

    /**
     * 将每帧的结果放入队列中。
     *
     * @param renderer
     */
    private void processFrame(SurfaceRenderer renderer) {
        // Each frame either stops early, with STATE_10 when over the rate or STATE_2 when no
        // buffer is free, or goes through render, detection and send. The code of the last step
        // reached is left in eventHolder.
        eventHolder.setValue(EventCodes.STATE_1);
        // A frame over the rate limit is skipped; the renderer still gets updateFrameMatrix(null)
        // before returning, as on the no-buffer path.
        if (frameRateLimiter.isWithinFrameRate()) {
            renderer.updateFrameMatrix(null);
            eventHolder.setValue(EventCodes.STATE_10);
            return;
        }
        // Only frames that pass the limit are recorded and counted toward the fps.
        frameRateLimiter.recordFrame();
        fpsCounter.onFrame();
        // Returns null when no free frame is available, and that camera frame is then dropped.
        FrameData frameData = framePool.acquire();
        if (null == frameData) {
            renderer.updateFrameMatrix(null);
            eventHolder.setValue(EventCodes.STATE_2);
            return;
        }
        eventHolder.setValue(EventCodes.STATE_3);
        // Both clocks are read before rendering, so the timestamps describe when the frame
        // arrived.
        long timestamp = getTimestamp();
        long audioTimestamp = getAudioTimestamp();
        // Read once, so the recording flag stored on the frame cannot change partway through.
        boolean currentRecording = this.recording;

        eventHolder.setValue(EventCodes.STATE_4);
        // Renders at render size into this frame's framebuffer; the last argument is true while
        // the face engine is not ready.
        renderer.renderTo(frameData.framebuffer, renderSize.width, renderSize.height, false, !faceEngineReady);

        eventHolder.setValue(EventCodes.STATE_5);
        // Takes a frame from the pool's detection side, which need not be the one just rendered;
        // when it is null, nothing is sent for this camera frame.
        LiveEvent detectedFrame = framePool.takeDetected();
        eventHolder.setValue(EventCodes.STATE_6);
        if (null != detectedFrame) {
            detectedFrame.timestamp = timestamp;
            detectedFrame.audioTimestamp = audioTimestamp;
            detectedFrame.recording = currentRecording;
            eventHolder.setValue(EventCodes.STATE_7);
            // Detection needs both a request and a ready engine. Pixels are read at capture size
            // from the frame's buffer index.
            if (detectionEnabled && faceEngineReady) {
                ByteBuffer buffer = pixelReader.readPixels(textureDrawer, detectedFrame.getBufferIndex(), captureSize.width, captureSize.height,
                        faceIds[0] == 1);
                detectedFrame.faceResult = faceDetector.detectFaceKeyPoints(buffer, captureSize.width, captureSize.height, 5, faceIds, true, true);
            } else {
                // -1 marks a frame on which no detection ran.
                detectedFrame.faceResult = -1;
            }
            // 将结果放回队列。
            framePool.queueForRender(detectedFrame);
            eventHolder.setValue(EventCodes.STATE_8);
            // 更新识别结果。
            engineThread.sendData(new RenderMessage(1003, detectedFrame));
        }
        eventHolder.setValue(EventCodes.STATE_9);
    }

    /**
     * Falls back to wall-clock milliseconds when no timestamp source is set.
     */
    private long getTimestamp() {
        return null != timestampSource ? timestampSource.getTimestamp() : System.currentTimeMillis();
    }

    /**
     * Returns 0 when no audio clock is set.
     */
    private long getAudioTimestamp() {
        return null != audioClock ? audioClock.getTimestamp() : 0L;
    }

    /**
     * 打开相机。
     *
     * @param cameraFacingId
     */
    private void openCamera(int cameraFacingId, int sizeRatio) {
        // When closed, it makes up to two open attempts and closes the manager before each. For
        // example, a failed first try and a good second try break the loop with counter at 1. Two
        // failures leave the second exception, which goes to onStopFailed. When the camera is
        // already open, it only reopens after a recorded error.
        Logger.error("openCameraImpl()--->>cameraFacingId = " + cameraFacingId
                + ", sizeRatio = " + sizeRatio
                + ", mCameraStatus = " + cameraStatus);
        eventHolder.setValue(EventCodes.EVENT_1);
        this.sizeRatio = sizeRatio;
        if (cameraStatus == CAMERA_STATUS_CLOSED) {
            // Both sizes come from the same code: capture size through fromBitrate, render size
            // through fromResolutionCode.
            captureSize = Resolution.fromBitrate(sizeRatio);
            renderSize = Resolution.fromResolutionCode(sizeRatio);
            int counter = 0;
            STCameraException lastFailure = null;
            CameraConfigInfo configInfo = null;
            while (counter < 2) {
                // Cleared on every pass, so only the last attempt's failure is reported.
                lastFailure = null;
                try {
                    cameraManager.close();
                    configInfo = cameraManager.open(cameraFacingId, sizeRatio);
                } catch (STCameraException e) {
                    lastFailure = e;
                    e.printStackTrace();
                }
                if (null == lastFailure) {
                    break;
                }
                counter++;
            }
            if (null != lastFailure) {
                if (null != cameraListener) {
                    cameraListener.onStopFailed(lastFailure);
                }
                return;
            }
            cameraSize = new Resolution(configInfo.getTextureHeight(), configInfo.getTextureWidth());
            fpsCounter.reset();

            // 处理Camera状态
            cameraStatus = CAMERA_STATUS_OPENED;
            // Face detection is set up at capture size before the preview is built. The status
            // then becomes PREVIEWING, and the first frame moves it to START_COLLECT_DATA.
            eventHolder.setValue(EventCodes.EVENT_2);
            // 创建人脸检测引擎
            setupFaceDetect();
            // 创建显示所需的Surface
            setupPreview();
            // 开启相机预览
            cameraStatus = CAMERA_STATUS_PREVIEWING;
            eventHolder.setValue(EventCodes.EVENT_3);
            if (null != cameraListener) {
                cameraListener.onFacingChanged(CAMERA_STATUS_OPENED);
            }
        } else if (lastError > 0) {
            // lastError is reset after the reopen whatever its outcome, so a later open does
            // nothing until a new error is recorded.
            reopenAfterError(cameraFacingId, sizeRatio);
            lastError = CAMERA_FAILED;
        } // else
    }

    public float getFps() {
        return fpsCounter.getFps();
    }

    /**
     * Returns the last EVENT or STATE code written by the open, close, release or frame paths.
     */
    public int getTrackerStep() {
        return eventHolder.getValue();
    }

    /**
     * Arguments are copied into OpenCameraTask and applied on the render thread.
     */
    public void openCameraAsync(final int cameraFacingId, final int sizeRatio) {
        postToRenderThread(new OpenCameraTask(this, cameraFacingId, sizeRatio));
    }

    public void stopRecording() {
        frameTimer.resume();
        recording = false;
    }

    /**
     * Posts a SwitchCameraTask, which runs switchCamera with the given facing id on the render
     * thread.
     */
    public void setFlashlightMode(int cameraFacingId) {
        postToRenderThread(new SwitchCameraTask(this, cameraFacingId));
    }

    /**
     * Removing the pending task first means repeated calls collapse into one run that uses the
     * latest value.
     */
    public void setFlashlightEnabled(final boolean enabled) {
        eglContextThread.removeCallback(flashlightTask);
        flashlightTask.setEnabled(enabled);
        postToRenderThread(flashlightTask);
    }

    /**
     * Hands CloseCameraTask to postAndWait with the default 200 ms delay.
     */
    public void scheduleClose() {
        postDelayedDefault(new CloseCameraTask(this));
    }

    /**
     * Mirrors the camera image left to right (or back), on the render thread.
     */
    public void setMirror(final boolean mirror) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                // Skipped when called before an open or after a close, when the renderer or sizes
                // are missing.
                if (surfaceRenderer != null && cameraSize != null && renderSize != null) {
                    surfaceRenderer.setTexCoords(GeometryUtils.computeFitCoords(cameraSize.width, cameraSize.height,
                            renderSize.width, renderSize.height, mirror, false));
                }
            }
        });
    }

    /**
     * In duet mode the frame rate is held at 30 fps so the camera half keeps pace with the other
     * video; otherwise the rate set by setFrameRate applies again.
     */
    public void setDuetEnabled(final boolean duet) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                // targetFps is read inside the task, so a setFrameRate posted earlier is already
                // seen here.
                frameRateLimiter.setTargetFps(duet ? 30 : targetFps);
            }
        });
    }

    public void setFrameRate(final int fps) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                // Stores the rate and applies it at once, even while duet mode is on.
                targetFps = fps;
                frameRateLimiter.setTargetFps(fps);
            }
        });
    }

    final void postToRenderThread(Runnable task) {
        eglContextThread.post(task);
    }

    /**
     * Uses a 200 ms delay.
     */
    final void postDelayedDefault(Runnable task) {
        postDelayed(task, 200);
    }

    final void postDelayed(Runnable task, long delayMs) {
        eglContextThread.postAndWait(task, delayMs);
    }

    /**
     * Stops detection at once, so frames arriving in the next 3000 ms before ReleaseTask runs skip
     * face detection; a later request setter would turn it back on.
     */
    public void releaseAfterDelay() {
        detectionEnabled = false;
        postDelayed(new ReleaseTask(this), 3000L);
    }

    /**
     * Static task that holds the controller and a copy of the open arguments until the render
     * thread runs it.
     */
    private static class OpenCameraTask implements Runnable {
        private final CameraController cameraController;
        private int cameraFacingId;
        private int sizeRatio;

        public OpenCameraTask(CameraController controller, int facingId, int ratio) {
            cameraController = controller;
            cameraFacingId = facingId;
            sizeRatio = ratio;
        }

        @Override
        public void run() {
            cameraController.openCamera(cameraFacingId, sizeRatio);
        }
    }

    private static class SwitchCameraTask implements Runnable {
        private final CameraController cameraController;
        private int cameraFacingId;

        public SwitchCameraTask(CameraController controller, int facingId) {
            cameraController = controller;
            cameraFacingId = facingId;
        }

        @Override
        public void run() {
            cameraController.switchCamera(cameraFacingId);
        }
    }

    private static class CloseCameraTask implements Runnable {
        private final CameraController cameraController;

        public CloseCameraTask(CameraController controller) {
            cameraController = controller;
        }

        @Override
        public void run() {
            cameraController.closeCamera();
        }
    }

    /**
     * enabled is volatile because it is set on the caller's thread and read when the task runs on
     * the render thread.
     */
    private static class FlashlightTask implements Runnable {
        private volatile boolean enabled;
        private final CameraController cameraController;

        public FlashlightTask(CameraController controller) {
            cameraController = controller;
        }

        public void setEnabled(boolean value) {
            enabled = value;
        }

        @Override
        public void run() {
            cameraController.toggleFlashlight(enabled);
        }
    }

    /**
     * The first frame seen while PREVIEWING switches the status to START_COLLECT_DATA and notifies
     * the listener. That same frame is then processed, and frames in any other status are ignored.
     */
    private static class FrameListenerImpl implements SurfaceRenderer.OnFrameListener {
        private final CameraController cameraController;

        public FrameListenerImpl(CameraController controller) {
            cameraController = controller;
        }

        @Override
        public void onFrame(SurfaceRenderer renderer) {
            if (cameraController.cameraStatus == CAMERA_STATUS_PREVIEWING) {
                cameraController.cameraStatus = CAMERA_STATUS_START_COLLECT_DATA;
                if (null != cameraController.cameraListener) {
                    cameraController.cameraListener.onFacingChanged(CAMERA_STATUS_START_COLLECT_DATA);
                }
            }
            if (cameraController.cameraStatus == CAMERA_STATUS_START_COLLECT_DATA) {
                cameraController.processFrame(renderer);
            }
        }
    }

    /**
     * Posted by releaseAfterDelay with a 3000 ms delay; runs release, which frees the detector,
     * the EGL context thread and the ImageReader and Surface.
     */
    private static class ReleaseTask implements Runnable {
        private final CameraController cameraController;

        public ReleaseTask(CameraController controller) {
            cameraController = controller;
        }

        @Override
        public void run() {
            cameraController.release();
        }
    }

}
