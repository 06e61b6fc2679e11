/*
 * Hands texture frames from the caller's thread to a render thread that owns an EGL context shared
 * with the caller's, then passes each accepted frame to a listener. The public methods only post
 * messages to RenderHandler, so handleFrame, resizeQueue and release, and with them the EGL
 * surface and ImageReader, run on that one thread. Frames are dropped while inactive, while no
 * listener is set, or while the FrameRateLimiter reports the rate is already met. shutdown
 * releases the EGL resources and quits the looper, so messages posted afterwards are never
 * handled.
 */
package com.lorrenia.stvideosdk.core.camera;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.lorrenia.stvideosdk.core.gl.EglManager;
import com.lorrenia.stvideosdk.core.model.FrameListener;
import com.lorrenia.stvideosdk.core.platform.EventCodes;
import com.lorrenia.stvideosdk.core.platform.FpsCounter;
import com.lorrenia.stvideosdk.core.platform.FrameRateLimiter;
import com.lorrenia.stvideosdk.core.platform.ValueHolder;

import java.lang.ref.WeakReference;

public class FrameRenderer {

    private static final String TAG = FrameRenderer.class.getSimpleName();

    private static class FrameInfo {
        public int textureId;
        public int width, height;

        public FrameInfo(int textureId, int width, int height) {
            this.textureId = textureId;
            this.width = width;
            this.height = height;
        }
    }

    // Message codes: 0 = release and quit, 1 = frame, 2 = target frame rate
    private static class RenderHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep the renderer reachable; once it is
         * collected, messages are ignored.
         */
        private WeakReference<FrameRenderer> ownerRef;

        public RenderHandler(FrameRenderer owner, Looper looper) {
            super(looper);
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;

            FrameRenderer owner = ownerRef.get();
            if (owner == null)
                return;

            switch (what) {
                case 0:
                    owner.release();
                    // Quitting only after release means no later message can run against an EGL
                    // context that has been torn down.
                    Looper looper = Looper.myLooper();
                    if (looper != null)
                        looper.quit();
                    break;
                case 1:
                    owner.handleFrame((FrameInfo) obj);
                    break;
                case 2:
                    owner.resizeQueue(msg.arg1);
                    break;
            }
        }
    }

    private final HandlerThread renderThread;
    private final Handler handler;
    private EglManager eglHelper;
    private ImageReader imageReader = null;
    private FrameRateLimiter frameQueue;
    private Surface surface = null;

    private FrameListener frameListener = null;

    private volatile boolean active = false;
    private FpsCounter frameTimer = new FpsCounter();
    private ValueHolder stageTracer = new ValueHolder(TAG);

    public void start() {
        this.active = true;
    }

    public void stop() {
        this.active = false;
    }

    /**
     * The thread starts at once; the limiter begins at 30, which a later setBufferCount replaces
     * through message 2.
     */
    public FrameRenderer(EGLContext sharedContext) {
        eglHelper = new EglManager(sharedContext);
        renderThread = new HandlerThread(TAG);
        renderThread.start();
        handler = new RenderHandler(this, renderThread.getLooper());
        frameQueue = new FrameRateLimiter(30);
    }

    @SuppressLint("NewApi")
    private void handleFrame(FrameInfo frameInfo) {
        // stageTracer records how far the latest frame got, and getTraceCount reads it; TYPE_5 is
        // set whether or not the frame was accepted.
        stageTracer.setValue(EventCodes.TYPE_2);
        // active is checked again here because stop may be called while a frame message is still
        // queued.
        if (active && !frameQueue.isWithinFrameRate()) {
            frameQueue.recordFrame();
            // The surface is created lazily from the first accepted frame's size, and later frames
            // reuse it even if their size differs.
            if (surface == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    imageReader = ImageReader.newInstance(frameInfo.width, frameInfo.height, PixelFormat.RGBA_8888, 1);
                    surface = imageReader.getSurface();
                } else {
                    if (surface != null)
                        surface.release();
                    surface = new Surface(new SurfaceTexture(0));
                }
                // The surface must be created and made current before the listener issues GL calls
                // on this thread.
                eglHelper.createSurface(surface);
                eglHelper.makeCurrent();
            }

            frameTimer.onFrame();
            stageTracer.setValue(EventCodes.TYPE_3);
            // The field is copied to a local so that a concurrent setFrameListener(null) between
            // the check and the call cannot cause a NullPointerException.
            FrameListener frameListener = this.frameListener;
            if (frameListener != null)
                frameListener.onFrameAvailable(frameInfo.textureId, frameInfo.width, frameInfo.height);
            stageTracer.setValue(EventCodes.TYPE_4);

        }
        stageTracer.setValue(EventCodes.TYPE_5);
    }

    private void release() {
        active = false;
        eglHelper.releaseEgl();

        // The branch mirrors the one in handleFrame: below KITKAT the Surface itself is released,
        // otherwise the ImageReader that owns it is closed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (surface != null)
                surface.release();
        } else if (imageReader != null) {
            imageReader.close();
        }
    }

    private void resizeQueue(int targetFps) {
        frameQueue.setTargetFps(targetFps);
    }

    public int getTraceCount() {
        return stageTracer.getValue();
    }

    public float getFrameRate() {
        return frameTimer.getFps();
    }

    public void queueFrame(int textureId, int width, int height) {
        // This check is made on the caller's thread, so frames are never posted without a
        // listener, which avoids queuing pointless work.
        if (active && frameListener != null) {
            stageTracer.setValue(EventCodes.TYPE_1);
            handler.sendMessage(handler.obtainMessage(1, new FrameInfo(textureId, width, height)));
        }
    }

    public void shutdown() {
        handler.sendMessage(handler.obtainMessage(0));
    }

    public void setBufferCount(int count) {
        handler.sendMessage(handler.obtainMessage(2, count, -1));
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }


}
