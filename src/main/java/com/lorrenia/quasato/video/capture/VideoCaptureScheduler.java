/*
 * Drives camera preview, filtering, recording and photo capture through a native rendering layer,
 * and answers that layer's calls back into Java. Public methods move two small state machines,
 * preview (none, paused, resumed) and recording (init, recording, stopped), and then call native
 * methods. The native side calls the FromNative methods to configure and release the camera, bind
 * its texture, query and drain the SurfaceEncoder, get timestamps and read pixels for snapshots.
 * The camera controller, encoder, capture path and callback are shared by both directions. If no
 * encoder was prepared, createMediaCodecSurfaceEncoderFromNative reports false and
 * getEncodeSurfaceFromNative returns null.
 */
package com.lorrenia.quasato.video.capture;

import android.content.res.AssetManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.lorrenia.framework.App;
import com.lorrenia.quasato.audio.server.AudioServer;
import com.lorrenia.quasato.common.SMMediaException;
import com.lorrenia.quasato.mediacore.R;
import com.lorrenia.quasato.utils.BitmapSaver;
import com.lorrenia.quasato.utils.NativeLibraryLoader;
import com.lorrenia.quasato.video.camera.CameraConfig;
import com.lorrenia.quasato.video.camera.CameraController;
import com.lorrenia.quasato.video.camera.CameraParamSettingException;
import com.lorrenia.quasato.video.encoder.SurfaceEncoder;
import com.lorrenia.quasato.video.gles.PixelReader;
import com.lorrenia.quasato.video.params.WaterMarkInfo;

import java.lang.ref.WeakReference;

public class VideoCaptureScheduler {
    private static final String TAG = VideoCaptureScheduler.class.getSimpleName();

    /**
     * Record and preview states are compared only within their own field, so the shared numeric
     * values (1 is both RECORD_STATE_INIT and PREVIEW_STATE_PAUSE) do not clash.
     */
    private static int STATE_NONE = 0;
    private static int RECORD_STATE_INIT = 1;
    private static int RECORD_STATE_RECORDING = 2;
    private static int RECORD_STATE_STOP = 3;

    private static int PREVIEW_STATE_PAUSE = 1;
    private static int PREVIEW_STATE_RESUME = 2;

    public static final int DEFAULT_CAMERA_FACING_ID = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int mCameraFacingId = DEFAULT_CAMERA_FACING_ID;
    /**
     * Texture id handed over by startPreviewFromNative and reused when preview resumes from pause,
     * because the EGL context and texture survive stopPreview.
     */
    private int mCameraTextureId = 0;

    private SurfaceEncoder mSurfaceEncoder;
    private CameraController mCamera;

    /**
     * Held weakly so the scheduler does not keep the audio server alive; once it is collected,
     * timestamps fall back to the wall clock.
     */
    private WeakReference<AudioServer> mWeakAudioServer;

    private int mRecordState = STATE_NONE;
    private int mPreviewState = STATE_NONE;

    /**
     * Timestamp state for getAudioTimeStampFromNative, reset by each startRecord so every
     * recording starts counting anew.
     */
    private boolean mFirstTimeStampGetted = false;
    private long mStartTime = 0;
    private long mLastTimeStamp = 0;

    /**
     * Filter id remembered while preview is not running and applied when preview starts from the
     * initial state.
     */
    private int mCurrentFilter = 10002;
    private String mCapturePath;
    private PhotoCaptureCallback mPhotoCaptureCallback;

    public VideoCaptureScheduler(CameraController camera) throws SMMediaException {
        this(camera, DEFAULT_CAMERA_FACING_ID);
    }

    public VideoCaptureScheduler(CameraController camera, int cameraFacingId) throws SMMediaException {
        try {
            // The native library must be loaded before setUp calls nativeInit; a link failure is
            // wrapped as SMMediaException with code 100001.
            NativeLibraryLoader.load();
        } catch (UnsatisfiedLinkError e) {
            throw new SMMediaException(100001, "load so exception!<==>" + e.getMessage(), e);
        }
        mCameraFacingId = cameraFacingId;
        mCamera = camera;
        setUp();
    }

    private void setUp() {
        mRecordState = RECORD_STATE_INIT;
        nativeInit();
        // Registered after nativeInit, so frame-available notifications only reach the native
        // layer once it is initialised.
        setCameraCallback();
    }

    private void setCameraCallback() {
        mCamera.setCallback(new CameraController.CameraCallback() {
            @Override
            public void onPermissionDismiss(String permissionTitle) {
                Log.i("problem", "onPermissionDismiss : " + permissionTitle);
            }

            @Override
            public void onFrameAvailable() {
                nativeNotifyCameraFrameAvailable();
            }
        });
    }

    public void setAudioServer(AudioServer audioServer) {
        mWeakAudioServer = new WeakReference<>(audioServer);
    }

    /**
     * Only asks native to switch; the facing id field changes when native calls back
     * configCameraFromNative.
     */
    public void switchCamera() {
        nativeSwitchCameraFacing();
    }

    public void cameraAutoFocus() {
        mCamera.autoFocus();
    }

    public void switchFilter(int id) {
        mCurrentFilter = id;
        // While preview is paused or not started, the id is only stored; startPreview from the
        // initial state applies it.
        if (mPreviewState == PREVIEW_STATE_RESUME) {
            switchFilter(App.INSTANCE.getAssets(), mCurrentFilter);
        }
    }

    public void enableBeauty(boolean enable) {
        nativeSetBeautyEnable(enable);
    }

    public void startPreview(Surface surface, int width, int height) {
        if (mPreviewState == STATE_NONE) {
            // 从0态开始预览，要先创建EGLContext, 然后绑定EGLSurface, 开始预览
            nativePrepareEGLContext(surface, width, height, 720, 1280, mCameraFacingId);
            mPreviewState = PREVIEW_STATE_RESUME;
            // Called after the state becomes resumed so the stored filter is actually sent to
            // native.
            switchFilter(mCurrentFilter);
            Log.i(TAG, "startPreview success");
        } else if (mPreviewState == PREVIEW_STATE_PAUSE) {
            // 从暂停状态开始预览，只需要先打开摄像头，然后绑定EGLSurface, 开始预览
            mCamera.configure(mCameraFacingId);
            mCamera.setPreviewTexture(mCameraTextureId);
            nativeCreateWindowSurface(surface);
            mPreviewState = PREVIEW_STATE_RESUME;
            Log.i(TAG, "startPreview success");
        } else {
            Log.e(TAG, "startPreview state error: " + mPreviewState);
        }
    }

    public void resetRenderSize(int width, int height){
        nativeResetRenderSize(width,height);
    }

    public void stopPreview() {
        // Only the window surface is destroyed and the camera released; the EGL context stays,
        // which lets startPreview resume with just a new window surface.
        if (mPreviewState == PREVIEW_STATE_RESUME) {
            nativeDestroyWindowSurface();
            mCamera.release();
            mPreviewState = PREVIEW_STATE_PAUSE;
        }
    }

    public void prepareEncoder(String videoPath) {
        // An encoder can be created only before any recording or after native has closed the
        // previous one; during recording the call is ignored.
        if (mRecordState == RECORD_STATE_INIT || mRecordState == RECORD_STATE_STOP) {
            mSurfaceEncoder = createNewEncoder(videoPath);
        }
    }

    public void startRecord() {
        if (mRecordState == RECORD_STATE_INIT || mRecordState == RECORD_STATE_STOP) {
            mFirstTimeStampGetted = false;
            mLastTimeStamp = 0;
            int encoderType = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 0 : 1;

            // Arguments bind in order to videoWidth 720, videoHeight 1280, videoRotation 0,
            // maxFileSize 5242880, videoFrameRate 24, videoBitRate -1 and withPreview true;
            // encoderType is 0 below Lollipop and 1 from Lollipop on.
            nativeStartRecord(720,
                    1280,
                    0,
                    5242880,
                    24,
                    -1,
                    true,
                    encoderType);
            mRecordState = RECORD_STATE_RECORDING;
        }
    }

    public void stopRecord() {
        // The state stays recording here; it only becomes stopped when native calls
        // closeMediaCodecCalledFromNative.
        if (mRecordState == RECORD_STATE_RECORDING) {
            nativeStopRecord();
        }
    }

    public void release() {
        // Callbacks are cleared first so no photo or encoder result is delivered after release.
        mPhotoCaptureCallback = null;
        mCamera.setCallback(null);
        if (mSurfaceEncoder != null) {
            mSurfaceEncoder.setCallback(null);
            mSurfaceEncoder.release();
        }
        // Native EGL resources exist only once preview has started at least once, whether it is
        // paused or resumed now.
        if (mPreviewState != STATE_NONE) {
            nativeDestroyWindowSurface();
            nativeDestroyEGLContext();
        }
    }

    private SurfaceEncoder createNewEncoder(String videoPath) {
        try {
            return new SurfaceEncoder(videoPath,
                    720,
                    1280,
                    5242880,
                    24,
                    -1L);
        } catch (Exception e) {
            // Failure yields null, which the FromNative encoder methods treat as having no
            // encoder.
            Log.e(TAG, "createNewEncoder error: ");
            return null;
        }
    }

    private void switchFilter(AssetManager assets, int filterId) {
        // Ids 10005 to 10007 load their curve file from assets; any other id is passed with an
        // empty file name.
        switch (filterId) {
            case 10005:
                nativeSwitchFilter(filterId, assets, "sm_gingham.acv");
                break;
            case 10006:
                nativeSwitchFilter(filterId, assets, "sm_vintage.acv");
                break;
            case 10007:
                nativeSwitchFilter(filterId, assets, "sm_crema.acv");
                break;
            default:
                nativeSwitchFilter(filterId, assets, "");
                break;
        }
    }

    public void requestCapture(String filePath, PhotoCaptureCallback callback) {
        // Path and callback are stored before the native request because
        // notifyJavaToReadPixelsFromNative reads them later; a new request before the previous one
        // completes replaces both.
        mCapturePath = filePath;
        mPhotoCaptureCallback = callback;
        nativeRequestCaptureFrame();
    }

    public int getCurCameraFacingId() {
        return mCameraFacingId;
    }

    public boolean isFrontCamera() {
        return mCameraFacingId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isFlashlightOn() {
        if (mCamera != null) {
            return mCamera.isFlashOn();
        }
        return false;
    }

    public void toggleFlashlight(boolean isOn) throws CameraParamSettingException {
        if (mCamera != null) {
            if (isOn) {
                mCamera.turnOnFlash();
            } else {
                mCamera.turnOffFlash();
            }
        }
    }

    /********************************************************
     * following are notices from native layer
     *******************************************************/
    /**
     * called from native
     */
    public CameraConfig configCameraFromNative(int cameraId) {
        // Stored so getCurCameraFacingId and isFrontCamera follow camera switches made on the
        // native side.
        mCameraFacingId = cameraId;
        return mCamera.configure(cameraId);
    }

    /**
     * called from native
     */
    public void startPreviewFromNative(int textureId) {
        mCameraTextureId = textureId;
        mCamera.setPreviewTexture(textureId);
    }

    /**
     * called from native
     */
    public void updateCameraTexImageFromNative() {
        mCamera.updateTexImage();
    }

    /**
     * called from native
     */
    public void releaseCameraFromNative() {
        mCamera.release();
    }

    /**
     * called from native
     * 返回编码 surface 是否可用
     */
    public boolean createMediaCodecSurfaceEncoderFromNative(int width, int height, int bitRate, int frameRate, int IFrameInterval) {
        // Creates nothing and ignores its arguments; it only reports whether prepareEncoder left
        // an encoder with a surface.
        return mSurfaceEncoder != null && mSurfaceEncoder.getSurface() != null;
    }

    /**
     * called from native, reconfigures the encoder
     */
    public void hotConfigEncoderFromNative(int width, int height, int bitRate, int frameRate, int IFrameInterval) {
        try {
            if (mSurfaceEncoder != null) {
                mSurfaceEncoder.reconfigure(width, height, bitRate, frameRate, IFrameInterval);
            }
        } catch (Exception e) {
            // Reconfigure errors are logged and swallowed, so native keeps running with the old
            // settings.
            Log.e("problem", "hotConfigMediaCodecSurfaceEncoder failed", e);
        }
    }

    /**
     * called from native
     */
    public void pullH264StreamFromDrainEncoderFromNative() {
        if (mSurfaceEncoder != null) {
            mSurfaceEncoder.drainEncoder();
        }
    }

    /**
     * called from native
     */
    public Surface getEncodeSurfaceFromNative() {
        if (mSurfaceEncoder != null) {
            return mSurfaceEncoder.getSurface();
        }
        return null;
    }

    /**
     * called from native
     */
    public void reConfigureFromNative(int newBitRate) {
        if (mSurfaceEncoder != null) {
            mSurfaceEncoder.setBitRate(newBitRate);
        }
    }

    /**
     * called from native
     */
    public void closeMediaCodecCalledFromNative() {
        if (mSurfaceEncoder != null) {
            mSurfaceEncoder.setCallback(null);
            mSurfaceEncoder.release();
            // Nulling the encoder turns later drain, surface and bit-rate calls into no-ops until
            // prepareEncoder runs again.
            mSurfaceEncoder = null;
        }
        // The stopped state lets prepareEncoder and startRecord accept a new recording.
        mRecordState = RECORD_STATE_STOP;
    }

    /**
     * called from native
     */
    public long getAudioTimeStampFromNative() {
        long timeStamp = 0;
        // The first call stores the start time and returns 1; later calls return milliseconds
        // elapsed since then.
        if (!mFirstTimeStampGetted) {
            mFirstTimeStampGetted = true;
            mStartTime = getCurrentTimeStampMs();
            timeStamp = 1;
        } else {
            timeStamp = getCurrentTimeStampMs() - mStartTime;
        }

        // Forces strictly increasing values: first call gives 1, a second call at the same instant
        // computes 0 and returns 2, a call 40 ms after the start returns 40.
        if (timeStamp <= mLastTimeStamp) {
            timeStamp = mLastTimeStamp + 1;
        }
        mLastTimeStamp = timeStamp;
        return timeStamp;
    }

    private long getCurrentTimeStampMs() {
        long timeStamp;
        // Uses the audio server clock when one is set and still reachable, otherwise the system
        // wall clock.
        if (mWeakAudioServer != null) {
            AudioServer audioServer = mWeakAudioServer.get();
            if (audioServer != null) {
                timeStamp = audioServer.getTimeStamp();
            } else {
                timeStamp = System.currentTimeMillis();
            }
        } else {
            timeStamp = System.currentTimeMillis();
        }
        return timeStamp;
    }

    /**
     * called from native
     */
    public WaterMarkInfo getWaterMarkParamFromNative() {
        return WaterMarkInfo.createWaterMarkInfoFromRawRes(R.raw.video_watermark);
    }

    /**
     * called from native
     * 1. try read pixels
     * 2. save bitmap
     */
    public void notifyJavaToReadPixelsFromNative(int width, int height) {
        try {
            // Pixels are read for the requested size and saved asynchronously to the stored
            // capture path; the stored callback is read at completion time, so a cleared callback
            // drops the result.
            BitmapSaver.save(PixelReader.readPixels(width, height), width, height, mCapturePath, new BitmapSaver.SaveCallback() {
                @Override
                public void onSaved(String path) {
                    if (mPhotoCaptureCallback != null) {
                        mPhotoCaptureCallback.onCaptured(mCapturePath);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (mPhotoCaptureCallback != null) {
                        mPhotoCaptureCallback.onError(e);
                    }
                }
            });
        } catch (Exception e) {
            // Errors from reading pixels or starting the save reach the same onError as
            // asynchronous save errors.
            Log.e(TAG, "notifyJavaToReadPixelsFromNative error: ", e);
            if (mPhotoCaptureCallback != null) {
                mPhotoCaptureCallback.onError(e);
            }
        }
    }

    private native void nativeSetWaterMarkEnable(boolean enable);

    private native void nativeInit();

    private native void nativePrepareEGLContext(Surface previewSurface, int previewWidth, int previewHeight, int scaleWidth, int scaleHeight, int cameraId);

    private native void nativeCreateWindowSurface(Surface surface);

    private native void nativeDestroyEGLContext();

    private native void nativeStartRecord(int videoWidth, int videoHeight, int videoRotation, int maxFileSize, int videoFrameRate, int videoBitRate, boolean withPreview, int encoderType);

    private native void nativeResumeRecord();

    private native void nativePauseRecord();

    private native void nativeStopRecord();

    private native void nativeDestroyWindowSurface();

    private native void nativeNotifyCameraFrameAvailable();

    private native void nativeSwitchFilter(int filterId, Object assetManager, String acvFileName);

    private native void nativeSwitchCameraFacing();

    private native void nativeRequestCaptureFrame();

    private native void nativeSetBeautyEnable(boolean enable);

    private native void nativeResetRenderSize(int previewWidth, int previewHeight);
}
