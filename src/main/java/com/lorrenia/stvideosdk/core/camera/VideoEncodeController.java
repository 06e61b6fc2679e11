/*
 * Drives a video encoder on its own HandlerThread: each public control call posts a numbered
 * message, and EncodeHandler runs the matching private method on that thread, where the EGL
 * surface and encoder live. A session needs updateSize before startEncoding, since setupEncoder
 * sizes the encoder from those values and handleFrame draws with the renderer that configureSize
 * creates. Frames from queueFrame are drawn onto the encoder's input surface with an optional
 * bitmap overlay, stamped and swapped, and then the encoder is drained. stopEncoding finishes the
 * file, requestPause stops drawing, and release tears down EGL and ends the thread.
 */
package com.lorrenia.stvideosdk.core.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.lorrenia.stvideosdk.core.encoder.MuxerEncoder;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.gl.BitmapOverlayDrawer;
import com.lorrenia.stvideosdk.core.gl.BlendTextureDrawer;
import com.lorrenia.stvideosdk.core.gl.EglManager;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.model.ErrorListener;
import com.lorrenia.stvideosdk.core.model.LifecycleListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class VideoEncodeController {
    private static final String TAG = VideoEncodeController.class.getSimpleName();

    private final HandlerThread thread;
    private final Handler handler;

    private EglManager eglCore;

    /**
     * Volatile because queueFrame and setSpeed read these flags on caller threads while the
     * handler thread writes them.
     */
    private volatile boolean running = false;
    private volatile boolean renderEnabled = false;
    private volatile boolean ready = false;
    /**
     * Set by configureSize and consumed by the first drawn frame, which computes fit texture
     * coordinates from the input and output sizes.
     */
    private volatile boolean pendingInit = false;

    private int width = -1;
    private int height = -1;
    private int frameRate;
    private float speed = 1.0f;
    /**
     * Last accepted scaled timestamp in ms; -1 means no frame has been encoded since setupEncoder.
     */
    private long lastTimestamp = -1;

    private LifecycleListener stateListener;
    private ErrorListener errorListener;

    private MuxerEncoder encoder;
    private BlendTextureDrawer renderer;
    private BitmapOverlayDrawer overlay;

    public VideoEncodeController(EGLContext context) {
        eglCore = new EglManager(context);
        this.thread = new HandlerThread(TAG);
        thread.start();
        // The handler is bound to the new thread's looper, so every message runs there in posting
        // order.
        this.handler = new EncodeHandler(this, thread.getLooper());
    }

    private static class EncoderParams {
        public int width;
        public int height;
        public int frameRate;

        public EncoderParams(int width, int height, int frameRate) {
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;
        }
    }

    private static class FrameInfo {
        public int textureId;
        public int width;
        public int height;
        public long timestamp;

        public FrameInfo(int textureId, int width, int height, long timestamp) {
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
        }
    }

    private static class EncodeHandler extends Handler {
        /**
         * Weak so pending messages do not keep the controller alive; once it is collected,
         * messages are ignored.
         */
        private WeakReference<VideoEncodeController> controller;

        public EncodeHandler(VideoEncodeController controller, Looper looper) {
            super(looper);
            this.controller = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            int inputMessageKey = inputMessage.what;
            Object inputMessageObj = inputMessage.obj;

            VideoEncodeController controller = this.controller.get();
            if (controller == null) {
                return;
            }

            switch (inputMessageKey) {
                case 1:
                    controller.configureSize((EncoderParams) inputMessageObj);
                    break;
                case 2:
                    controller.setupEncoder((String) inputMessageObj);
                    break;
                case 3:
                    controller.teardownEncoder();
                    break;
                case 4:
                    controller.pauseRecording();
                    break;
                case 5:
                    controller.handleFrame((FrameInfo) inputMessageObj);
                    break;
                // Releases EGL and then quits the looper; messages posted after this are not
                // processed.
                case 0:
                    controller.releaseEgl();
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void handleFrame(FrameInfo info) {
        if (renderEnabled) {
            if (pendingInit) {
                renderer.setTexCoords(GeometryUtils.getFitCoords(info.width, info.height, width, height));
                pendingInit = false;
            }

            // !!! VERY IMPORTANT
            // make sure the timestamp of input frame is always increasing.
            if (info.timestamp <= lastTimestamp) {
                // Equal or older frames are dropped, e.g. after a frame at 500 ms, another at 500
                // or 480 is skipped.
                return;
            }

            renderer.drawTexture(info.textureId, width, height);
            if (overlay != null) {
                overlay.draw(width, height);
            }
            // The first frame of a session is stamped 1 ms whatever its input time, while later
            // frames keep their own scaled times; for example, inputs of 5000 then 5033 give 1
            // then 5033.
            if (lastTimestamp < 0) {
                info.timestamp = 1;
            }
            lastTimestamp = info.timestamp;
            // Milliseconds times 1,000,000 gives the nanosecond presentation time, e.g. 1 ms
            // becomes 1,000,000 ns.
            eglCore.setPresentationTime(info.timestamp * 1000L * 1000);
            eglCore.swapBuffers();
            encoder.drain(false);
        }
    }

    private void releaseEgl() {
        eglCore.releaseEgl();
    }

    private void configureSize(EncoderParams params) {
        // A new renderer is made on each call, and pendingInit makes the next drawn frame
        // recompute its texture coordinates for the new size.
        renderer = new BlendTextureDrawer();
        width = params.width;
        height = params.height;
        frameRate = params.frameRate;
        pendingInit = true;
    }

    private void setupEncoder(String outputPath) {
        STVideoException error = null;
        // Uses whatever width, height and frameRate the last configureSize set; without it they
        // are -1, -1 and 0.
        encoder = new MuxerEncoder(width, height, frameRate);
        try {
            encoder.prepare();
            encoder.setOutputPath(outputPath);
        } catch (IOException e) {
            error = new STVideoException("Video encoder setup error because of io exception!", e);
        } catch (InterruptedException e) {
            error = new STVideoException("Video encoder setup error because of interrupted exception!", e);
        } catch (Exception e) {
            error = new STVideoException("Video encoder setup error because of unknown exception!", e);
        }
        if (error == null) {
            try {
                // The EGL surface wraps the encoder's input surface, so each swapBuffers hands a
                // drawn frame to the encoder.
                eglCore.createSurface(encoder.getInputSurface());
                eglCore.makeCurrent();
            } catch (Exception e) {
                error = new STVideoException("Video encoder setup error when create input surface!", e);
            }
        }
        // On any setup failure the partial encoder is stopped and dropped, the flags are left
        // unchanged and onStart does not fire.
        if (error != null) {
            try {
                encoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            encoder = null;
            if (errorListener != null) {
                // 4098: encoder creation failed
                errorListener.onError(4098, error);
            }
            return;
        }
        // Resetting lastTimestamp lets the new session's first frame pass the ordering check and
        // be stamped 1 ms.
        lastTimestamp = -1;
        running = true;
        renderEnabled = true;
        ready = true;

        if (stateListener != null) {
            stateListener.onStart();
        }
    }

    private void teardownEncoder() {
        // Flags are cleared first so queueFrame stops posting frames. If stopping throws, encoder
        // is still stopped, and onStop still fires.
        renderEnabled = false;
        running = false;
        ready = false;
        try {
            if (encoder != null) {
                try {
                    encoder.stopMuxer();
                } finally {
                    // stop runs even if stopMuxer throws; the outer catch then only logs and
                    // clears the encoder.
                    encoder.stop();
                }
                encoder = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            encoder = null;
        }

        if (stateListener != null) {
            stateListener.onStop();
        }
    }

    public void queueFrame(int textureId, int w, int h, long timestampMs) {
        if (!ready || !renderEnabled) {
            return;
        }
        // Dividing by speed compresses or stretches time, e.g. 1000 ms at speed 2 becomes 500 ms,
        // and at 0.5 becomes 2000 ms.
        long timestampAfterScale = (long) ((float) timestampMs / speed);
        handler.sendMessage(handler.obtainMessage(5, new FrameInfo
                (textureId, w, h, timestampAfterScale)));
    }

    public void requestPause() {
        handler.sendMessage(handler.obtainMessage(4));
    }

    /**
     * Reached on the handler thread through requestPause as message 4; clearing renderEnabled
     * makes queueFrame and handleFrame drop frames before the drawers are released.
     */
    public void pauseRecording() {
        renderEnabled = false;

        if (renderer != null) {
            renderer.release3();
        }
        if (overlay != null) {
            overlay.release3();
        }
    }

    /**
     * Only toggles the flag, so frames are dropped or accepted without freeing or rebuilding any
     * drawer.
     */
    public void disableRendering() {
        renderEnabled = false;
    }

    public void enableRendering() {
        renderEnabled = true;
    }

    public void release() {
        handler.sendMessage(handler.obtainMessage(0));
    }

    // speed presets: 11/12 fast (2x/3x), 21/22 slow (1/2, 1/3), anything else normal
    public void setSpeed(int speedType) {
        // Speed is fixed once a session is running; calls made during recording are ignored.
        if (running) {
            return;
        }
        switch (speedType) {
            case 11:
                speed = 2.0f;
                break;
            case 12:
                speed = 3.0f;
                break;
            case 21:
                speed = 0.5f;
                break;
            case 22:
                speed = 0.33f;
                break;
            default:
                speed = 1.0f;
                break;
        }
    }

    public void setStateListener(LifecycleListener listener) {
        this.stateListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Runs on the caller thread; a null bitmap or rect is ignored, and an existing drawer is
     * reused for a new bitmap.
     */
    public void setOverlay(Bitmap overlay, Rect overlaySize) {
        if (overlay == null || overlaySize == null) {
            return;
        }
        if (this.overlay == null) {
            this.overlay = new BitmapOverlayDrawer();
        }
        this.overlay.setBitmap(overlay, overlaySize);
    }

    /**
     * Must be posted before startEncoding; the handler's message order keeps the size applied
     * first.
     */
    public void updateSize(int width, int height, int frameRate) {
        handler.sendMessage(handler.obtainMessage(1, new EncoderParams
                (width, height, frameRate)));
    }

    public void startEncoding(String outputPath) {
        handler.sendMessage(handler.obtainMessage(2, outputPath));
    }

    public void stopEncoding() {
        handler.sendMessage(handler.obtainMessage(3));
    }
}
