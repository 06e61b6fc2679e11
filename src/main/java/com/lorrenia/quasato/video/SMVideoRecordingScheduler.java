/*
 * Drives a video recording pipeline where native code renders and encodes frames, while Java owns
 * the camera, the preview view, the surface encoder, an optional input video player and the audio
 * clock. Public controls move two separate state machines, one for preview and one for recording,
 * and forward the work to private native methods. The native side calls back through the methods
 * ending in FromNative to open the camera, bind textures, get and drain the encoder surface, fetch
 * timestamps and the watermark, and read pixels for a capture. Preview surface callbacks start,
 * stop and resize rendering, and camera frame callbacks wake the native renderer. The constructor
 * loads the native library and runs native init before any other native call, and release detaches
 * every callback and tears down the EGL state.
 */
package com.lorrenia.quasato.video;

import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.lorrenia.framework.App;
import com.lorrenia.framework.config.store.ConfigStore;
import com.lorrenia.quasato.audio.server.AudioServer;
import com.lorrenia.quasato.common.SMMediaException;
import com.lorrenia.quasato.mediacore.R;
import com.lorrenia.quasato.utils.BitmapSaver;
import com.lorrenia.quasato.utils.NativeLibraryLoader;
import com.lorrenia.quasato.video.camera.CameraConfig;
import com.lorrenia.quasato.video.camera.CameraController;
import com.lorrenia.quasato.video.encoder.SurfaceEncoder;
import com.lorrenia.quasato.video.gl.PixelReader;
import com.lorrenia.quasato.video.model.CollabSentenceBean;
import com.lorrenia.quasato.video.params.WaterMarkInfo;
import com.lorrenia.quasato.video.player.InputVideoPlayer;
import com.lorrenia.quasato.video.preview.SMRecordingPreviewView;
import com.lorrenia.stvideosdk.core.render.SurfaceTextureWrapper;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * SM视频录制
 */
public class SMVideoRecordingScheduler implements RecordingControl {

    private final static String TAG = SMVideoRecordingScheduler.class.getSimpleName();

    /**
     * Record states run INIT to RESUME (startRecord), RESUME and PAUSE back and forth, then RESUME
     * or PAUSE to STOP; STOP has no way back, because startRecord accepts only INIT.
     */
    private final static int STATE_NONE = 0;
    private final static int RECORD_STATE_INIT = 1;
    private final static int RECORD_STATE_PAUSE = 2;
    private final static int RECORD_STATE_RESUME = 3;
    private final static int RECORD_STATE_STOP = 4;
    /**
     * Preview states share numeric values with the record states but are stored in a separate
     * field, so the two sets must never be compared with each other.
     */
    private final static int PREVIEW_STATE_PAUSE = 1;
    private final static int PREVIEW_STATE_RESUME = 2;

    public final static int VIDEO_FRAME_RATE = 24;
    public final static int OUTPUT_VIDEO_WIDTH = 480;
    public final static int OUTPUT_VIDEO_HEIGHT = 480;
    /**
     * Kilobits per second; getBitRate treats it as a floor and scales it to bits.
     */
    public final static int VIDEO_BIT_RATE = 512;
    public final static String VIDEO_RESOLUTION = OUTPUT_VIDEO_WIDTH + "x" + OUTPUT_VIDEO_HEIGHT;

    //native cpp的 对象指针地址
    private long mNativeContext;

    private SMRecordingPreviewView mPreviewView;
    private CameraController mCamera;
    private SurfaceEncoder mSurfaceEncoder;
    private WeakReference<AudioServer> mWeakAudioServer;
    private InputVideoPlayer mInputVideoPlayer;

    /**
     * Updated by configCameraFromNative, so a preview resumed from PAUSE reopens the camera facing
     * the native side last chose.
     */
    private int mCameraFacingId = 1;//default is front
    /**
     * Stays 0 until startPreviewFromNative reports the texture; the PAUSE branch of startPreview
     * reuses it without asking native again.
     */
    private int mCameraTextureId = 0;
    private int mRecordMode = 1; // 1:普通录制模式   2:纯视频导入模式
    private int mRecordState = STATE_NONE;
    private int mPreviewState = STATE_NONE;
    /**
     * These three fields keep getAudioTimeStampFromNative strictly increasing, and startRecord
     * resets them for each recording.
     */
    private boolean mFirstTimeStampGetted = false;
    private long mStartTime = 0;
    private long mLastTimeStamp = 0;
    /**
     * Remembered even while preview is not running, so startPreview can apply it once the EGL
     * context exists.
     */
    private int mCurrentFilter = 10002;
    /**
     * Held between requestCapture and the later pixel readback, which has no path arguments of its
     * own.
     */
    private String mVideoPath;
    private String mCapturePath;

    public SMVideoRecordingScheduler(SMRecordingPreviewView previewView, CameraController controller,
                                     SurfaceEncoder surfaceEncoder) throws SMMediaException {
        this(previewView, controller, surfaceEncoder, 1, null);
    }

    public SMVideoRecordingScheduler(SMRecordingPreviewView previewView, CameraController controller,
                                     SurfaceEncoder surfaceEncoder, int recordMode,
                                     InputVideoPlayer inputVideoPlayer) throws SMMediaException {
        // The library must be loaded before setUp calls native init; a link failure becomes an
        // SMMediaException so callers handle one exception type.
        try {
            NativeLibraryLoader.load();
        } catch (UnsatisfiedLinkError e) {
            throw new SMMediaException(100001,
                    "load so exception!<==>" + e.getMessage(), e);
        }
        this.mPreviewView = previewView;
        this.mCamera = controller;
        this.mSurfaceEncoder = surfaceEncoder;
        this.mRecordMode = recordMode;
        this.mInputVideoPlayer = inputVideoPlayer;
        setUp();
    }

    public static int getBitRate() {
        // Config values below the 512 floor are raised to it, then scaled by 1024: a config value
        // of 256 gives 512 * 1024 = 524288, and 1000 gives 1024000.
        return Math.max(ConfigStore.getVideoBitRate(), VIDEO_BIT_RATE) * 1024;
    }

    private void setUp() {
        mRecordState = RECORD_STATE_INIT;
        // Native init runs before the callbacks are registered, so surface or camera events cannot
        // reach native methods before the native side is set up.
        init(mRecordMode);

        setPreviewCallback();
        setCameraCallback();
    }

    private void setPreviewCallback() {
        mPreviewView.setCallback(new SMRecordingPreviewView.Callback() {
            @Override
            public void onSurfaceCreated(Surface surface, int width, int height) {
                startPreview();
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
                resetRenderSize(width, height);
            }

            @Override
            public void onSurfaceDestroyed() {
                stopPreview();
            }
        });
    }

    private void setCameraCallback() {
        mCamera.setCameraCallback(new CameraController.CameraCallback() {
            @Override
            public void onPermissionDismiss(String s) {
                Log.i("problem", "onPermissionDismiss : " + s);
            }

            @Override
            public void onFrameAvailable() {
                notifyCameraFrameAvailable();
            }
        });
    }

    public void preparePlayer(String videoPath) {
        // Only mode 2 with a player uses the input video; in every other case this call is
        // ignored.
        if (mRecordMode == 2 && mInputVideoPlayer != null) {
            mInputVideoPlayer.prepare(videoPath);
        }
    }

    public void setAudioServer(AudioServer audioServer) {
        // Held weakly, so the audio server can be collected; the timestamp code then falls back to
        // wall-clock time.
        mWeakAudioServer = new WeakReference<>(audioServer);
    }

    @Override
    public void switchCamera() {
        switchCameraFacing();
    }

    public void cameraAutoFocus() {
        mCamera.autoFocus();
    }

    @Override
    public void switchFilter(int index) {
        mCurrentFilter = index;
        // With preview not running the index is only stored, and startPreview applies it later.
        if (mPreviewState == PREVIEW_STATE_RESUME) {
            switchFilter(App.INSTANCE.getAssets(), index);
        }
    }

    public void setCollabSentences(int totalTime, CollabSentenceBean[] timeLines) {
        // Empty, null or zero-length input is ignored silently instead of being passed to native
        // code.
        if (totalTime > 0 && timeLines != null && timeLines.length > 0) {
            setCollabSentence(timeLines, timeLines.length, totalTime);
        }
    }

    public void enableWaterMark(boolean enable) {
        setWaterMarkEnable(enable);
    }

    public void enableBeauty(boolean enable) {
        setBeautyEnable(enable);
    }


    public void startPreview() {
        // A surface that is not yet created gives up without retrying, and the surface-created
        // callback calls this method again later.
        if (!mPreviewView.isSurfaceCreated()) {
            Log.i(TAG, "startPreview failed : surface is not created!");
            return;
        }

        Surface surface = mPreviewView.getHolder().getSurface();
        int width = mPreviewView.getWidth();
        int height = mPreviewView.getHeight();

        //等待surface 和 view 准备好
        if (surface != null && width > 0 && height > 0) {
            // The first start builds the whole EGL context, then reapplies the stored filter
            // because native state is new; the PAUSE branch only reopens the camera with the saved
            // facing and texture and rebuilds the window surface on the existing context.
            if (mPreviewState == STATE_NONE) {
                prepareEGLContext(surface, width, height, mCameraFacingId);
                mPreviewState = PREVIEW_STATE_RESUME;
                switchFilter(mCurrentFilter);

                Log.i(TAG, "startPreview success");
            } else if (mPreviewState == PREVIEW_STATE_PAUSE) {
                mCamera.openCamera(mCameraFacingId);
                mCamera.startPreview(mCameraTextureId);
                createWindowSurface(surface);
                mPreviewState = PREVIEW_STATE_RESUME;

                Log.i(TAG, "startPreview success");
            } else {
                Log.e(TAG, "startPreview state error: " + mPreviewState);
            }
        } else {
            // Surface or view size not ready yet: retry on the next animation frame until both are
            // usable.
            mPreviewView.postOnAnimation(this::startPreview);
        }
    }

    public void stopPreview() {
        // Only a running preview is torn down; the EGL context survives, so a later startPreview
        // takes the cheaper PAUSE branch.
        if (mPreviewState == PREVIEW_STATE_RESUME) {
            destroyWindowSurface();
            mCamera.releaseCamera();
            mPreviewState = PREVIEW_STATE_PAUSE;
        }
    }

    @Override
    public void startRecord() {
        startRecord(0);
    }

    public void startRecord(int delayTimeInMilliSecond) {
        // Only a fresh scheduler can start; after a stop, calling this again does nothing.
        if (mRecordState == RECORD_STATE_INIT) {
            //录制开始后native收到的第一次时间戳
            mFirstTimeStampGetted = false;
            mLastTimeStamp = 0;
            //视频编码,根据SDK版本选择编码方式
            int videoEncodeType = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 0 : 1;
            // The gop argument is -1 and the MediaCodec flag is true, and the delay is passed
            // through in milliseconds.
            startEncoding(OUTPUT_VIDEO_WIDTH, OUTPUT_VIDEO_HEIGHT, delayTimeInMilliSecond, getBitRate(), VIDEO_FRAME_RATE, -1, true, videoEncodeType);
            if (mRecordMode == 2 && mInputVideoPlayer != null) {
                mInputVideoPlayer.start();
            }
            mRecordState = RECORD_STATE_RESUME;
        }
    }


    @Override
    public void resumeRecord() {
        // Resuming also needs a running preview, so recording cannot continue while the render
        // surface is torn down.
        if (mRecordState == RECORD_STATE_PAUSE && mPreviewState == PREVIEW_STATE_RESUME) {
            resumeEncoding();
            if (mRecordMode == 2 && mInputVideoPlayer != null) {
                mInputVideoPlayer.resume();
            }
            mRecordState = RECORD_STATE_RESUME;
        }
    }

    @Override
    public void pauseRecord() {
        if (mRecordState == RECORD_STATE_RESUME) {
            pauseEncoding();
            if (mRecordMode == 2 && mInputVideoPlayer != null) {
                mInputVideoPlayer.pause();
            }
            mRecordState = RECORD_STATE_PAUSE;
        }
    }

    @Override
    public void stopRecord() {
        if (mRecordState == RECORD_STATE_RESUME || mRecordState == RECORD_STATE_PAUSE) {
            // The state changes before stopEncoding, so a second stopRecord during the stop finds
            // STOP and returns at once.
            mRecordState = RECORD_STATE_STOP;
            stopEncoding();
            if (mRecordMode == 2 && mInputVideoPlayer != null) {
                mInputVideoPlayer.stop();
            }
        }
    }

    @Override
    public void release() {
        if (mInputVideoPlayer != null) {
            mInputVideoPlayer.release();
        }
        // Callbacks are cleared first so no surface or camera event reaches native methods during
        // teardown.
        mPreviewView.setCallback(null);
        mCamera.setCameraCallback(null);
        if (mSurfaceEncoder != null) {
            mSurfaceEncoder.setListener(null);
        }
        // The encoder is released here only if recording never started; in any later state this
        // method leaves it alone.
        if (mRecordState == RECORD_STATE_INIT && mSurfaceEncoder != null) {
            mSurfaceEncoder.release();
        }
        // The window surface and the EGL context exist only once preview has started at least
        // once.
        if (mPreviewState != STATE_NONE) {
            destroyWindowSurface();
            destroyEGLContext();
        }
    }

    //EGL 操作
    private void switchFilter(AssetManager assertManager, int index) {
        // Each case passes the asset name of a curve file; any other index, the default 10002
        // included, passes an empty path.
        switch (index) {
            case 10005: // 姜饼
                switchFilter(index, assertManager, "sm_gingham.acv");
                break;
            case 10006: // 复古
                switchFilter(index, assertManager, "sm_vintage.acv");
                break;
            case 10007: // 贴面
                switchFilter(index, assertManager, "sm_crema.acv");
                break;
            default: // 原图
                switchFilter(index, assertManager, "");
                break;
        }
    }

    /**
     * 截图保存
     *
     * @param videoPath   视频路径
     * @param capturePath 截图保存路径
     */
    public void requestCapture(String videoPath, String capturePath) {
        // The paths are stored before the native request because the readback arrives later
        // through notifyJavaToReadPixelsFromNative.
        mVideoPath = videoPath;
        mCapturePath = capturePath;
        nativeRequestCaptureFrame();
    }

    /**
     * native 调用 相机操作
     *
     * @param cameraFacing front back id
     * @return config
     */
    public CameraConfig configCameraFromNative(int cameraFacing) {
        // No Java code here calls the methods below; they run only when invoked from native code,
        // and most forward straight to the camera, encoder or player.
        mCameraFacingId = cameraFacing;
        return mCamera.openCamera(cameraFacing);
    }

    public void startPreviewFromNative(int textureId) {
        // Saved so that startPreview can restart the camera on the same texture after a pause.
        mCameraTextureId = textureId;
        mCamera.startPreview(mCameraTextureId);
    }

    public void updateCameraTexImageFromNative() {
        mCamera.updateTexImage();
    }

    public void releaseCameraFromNative() {
        mCamera.releaseCamera();
    }

    public void setVideoTextureIdFromNative(int textureId) {
        if (mInputVideoPlayer != null) {
            mInputVideoPlayer.setTextureId(textureId, new SurfaceTextureWrapper.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable() {
                }
            });
        }
    }

    public void updateVideoTexImageFromNative() {
        if (mInputVideoPlayer != null) {
            // Errors from updating the player texture are printed and swallowed, so one bad frame
            // does not stop native rendering.
            try {
                mInputVideoPlayer.updateTexImage();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * native 调用 MediaCodec编码器操作
     *
     * @param videoWidth  视频宽
     * @param videoHeight 视频高
     * @param bitRate     视频比特率
     * @param fps         帧率
     * @param gop         关键帧间隔
     * @return 是否配置成功
     */
    public boolean createMediaCodecSurfaceEncoderFromNative(int videoWidth, int videoHeight, int bitRate,
                                                            int fps, int gop) {
        // The size, rate and gop arguments are not used; success only means an encoder exists and
        // already has an input surface.
        return mSurfaceEncoder != null && mSurfaceEncoder.getInputSurface() != null;
    }

    /**
     * native 调用 热切换MediaCodec编码器配置
     *
     * @param videoWidth  视频宽
     * @param videoHeight 视频高
     * @param bitRate     视频比特率
     * @param fps         帧率
     * @param gop         关键帧间隔
     */
    public void hotConfigEncoderFromNative(int videoWidth, int videoHeight, int bitRate,
                                           int fps, int gop) {
        // A failed hot reconfiguration is logged and the current encoder settings stay in use.
        try {
            if (mSurfaceEncoder != null) {
                mSurfaceEncoder.hotConfig(videoWidth, videoHeight, bitRate, fps, gop);
            }
        } catch (Exception e) {
            Log.e("problem", "hotConfigMediaCodecSurfaceEncoder failed");
        }
    }

    /**
     * native 调用 从MediaCodec输出流中读取数据
     */
    public void pullH264StreamFromDrainEncoderFromNative() {
        mSurfaceEncoder.drainEncoder();
    }


    /**
     * native 调用 获取MediaCodec表面
     */
    public Surface getEncodeSurfaceFromNative() {
        // Returns null when no encoder was supplied.
        Surface surface = null;
        if (mSurfaceEncoder != null) {
            surface = mSurfaceEncoder.getInputSurface();
        }
        return surface;
    }

    /**
     * 画面姿态配置
     *
     * @param orientationEXIF orientation
     */
    public void reConfigureFromNative(int orientationEXIF) {
        if (mSurfaceEncoder != null) {
            mSurfaceEncoder.reconfigure(orientationEXIF);
        }
    }

    /**
     * 关闭MediaCodec编码
     */
    public void closeMediaCodecCalledFromNative() {
        if (mSurfaceEncoder != null) {
            mSurfaceEncoder.release();
        }
    }

    /**
     * 获取audio时间戳
     *
     * @return 音频的时间戳 ms
     */
    public long getAudioTimeStampFromNative() {
        long userTimeStamp;
        // The first call of a recording returns 1 and starts the wall clock; later calls prefer
        // the audio server time and otherwise use milliseconds since that first call.
        if (!mFirstTimeStampGetted) {
            mFirstTimeStampGetted = true;
            mStartTime = System.currentTimeMillis();
            userTimeStamp = 1;
        } else {
            if (mWeakAudioServer != null) {
                AudioServer audioServer = mWeakAudioServer.get();
                userTimeStamp = audioServer != null ? audioServer.getAudioTimeStamp() : System.currentTimeMillis() - mStartTime;
            } else {
                userTimeStamp = System.currentTimeMillis() - mStartTime;
            }
        }
        // Forces strict increase: if the last value was 40 and the source reports 40 or 35, the
        // result is 41.
        userTimeStamp = userTimeStamp > mLastTimeStamp ? userTimeStamp : mLastTimeStamp + 1;
        mLastTimeStamp = userTimeStamp;
        return userTimeStamp;
    }

    /**
     * 获取水印参数
     */
    public WaterMarkInfo getWaterMarkParamFromNative() {
        // The watermark comes from a raw resource bundled with the library each time native code
        // asks, and nothing is cached here.
        return WaterMarkInfo.createWaterMarkInfoFromRawRes(R.raw.video_watermark);
    }

    public void notifyJavaToReadPixelsFromNative(int width, int height) {
        try {
            // RGBA at one byte per channel: a 480x480 frame needs 480 * 480 * 4 = 921600 bytes, in
            // a direct buffer so GL can write into it.
            ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);
            buf.order(ByteOrder.nativeOrder());
            // Reads from the framebuffer of the GL context current on the calling thread, so it
            // has to run on the native render thread.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
            PixelReader.checkGlError("glReadPixels");
            // Uses the paths stored by requestCapture, which are null if no capture was requested.
            BitmapSaver.saveCapture(buf, width, height, mVideoPath, mCapturePath);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 快速滤镜切换
     */
    private native void switchFilter(int index, Object assetManager, String filterPath);

    /**
     * 切换前后置摄像头
     */
    private native void switchCameraFacing();

    /**
     * 底层初始化 启动录制还在准备阶段
     */
    private native void init(int videoMode);

    /**
     * 准备录制的EGL环境
     */
    private native void prepareEGLContext(Surface surface, int width, int height, int cameraFacing);


    /**
     * 创建window表面
     */
    private native void createWindowSurface(Surface surface);

    /**
     * 重置渲染画布的尺寸
     */
    private native void resetRenderSize(int width, int height);

    /**
     * 销毁window表面
     */
    private native void destroyWindowSurface();

    /**
     * 销毁EGL环境
     */
    private native void destroyEGLContext();

    /**
     * 通知native pixel数据可用
     */
    private native void notifyCameraFrameAvailable();

    /**
     * 通知native 可以使用新的视频帧
     */
    private native void notifyVideoFrameAvailable();

    /**
     * 开始录制视频编码
     */
    private native void startEncoding(int videoWidth, int videoHeight, int videoDelayTime,
                                      int videoBitRate, int videoFps, int videoGop,
                                      boolean isMediaCodecEncoder, int ffmpegEncoderType);

    /**
     * 暂停编码
     */
    private native void pauseEncoding();

    /**
     * 继续编码
     */
    private native void resumeEncoding();

    /**
     * 编码停止
     */
    private native void stopEncoding();

    /**
     * 开启默认水印以及自定义水印
     */
    private native void setWaterMarkEnable(boolean enableWaterMark);

    /**
     * 开启默认美颜以及自定义美颜滤镜组
     */
    private native void setBeautyEnable(boolean enable);

    /**
     * 设置合唱拍摄字幕和参数
     */
    private native void setCollabSentence(CollabSentenceBean[] sentences, int sentSize, int totalTimeMs);

    /**
     * 热切换
     *
     * @param videoWidth   视频宽
     * @param videoHeight  视频高
     * @param videoBitRate 视频比特率
     * @param videoFps     帧率
     */
    private native void hotConfig(int videoWidth, int videoHeight, int videoBitRate, int videoFps);

    /**
     * 截图
     */
    private native void nativeRequestCaptureFrame();

}
