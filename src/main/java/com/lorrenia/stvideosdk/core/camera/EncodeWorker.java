/*
 * Draws camera textures onto a video encoder's input surface on a dedicated HandlerThread, so GL
 * and encoder work stays off the caller's thread. Public request methods and queueFrame post
 * numbered messages to EncodeHandler, which calls the matching private method on that thread, so
 * all EGL, drawer and encoder calls happen there. The expected order is setEncoder,
 * requestPrepare, requestStart, then queueFrame for each frame; requestDrain, requestRelease and
 * requestQuit wind things down. The volatile flags recording and prepared are written on the
 * worker thread and read by callers to decide whether to post at all.
 */
package com.lorrenia.stvideosdk.core.camera;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.encoder.EncoderConfig;
import com.lorrenia.stvideosdk.core.encoder.SurfaceEncoder;
import com.lorrenia.stvideosdk.core.encoder.TimestampSource;
import com.lorrenia.stvideosdk.core.exception.STVideoException;
import com.lorrenia.stvideosdk.core.gl.BlendTextureDrawer;
import com.lorrenia.stvideosdk.core.gl.EglManager;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.platform.FrameRateLimiter;

import java.lang.ref.WeakReference;

/**
 * 编码线程，在独立的HandlerThread上把纹理绘制到编码器的输入Surface。
 * 对外的request*接口通过消息投递到编码线程执行。
 */
public class EncodeWorker {

    private static final String tag = EncodeWorker.class.getSimpleName();

    private final HandlerThread thread;
    private final Handler handler;
    private EglManager eglCore;
    private BlendTextureDrawer writer;
    private SurfaceEncoder encoder;
    private FrameRateLimiter rateLimiter;
    private EncoderConfig config;
    /**
     * Set only by startRecording after a successful prepare, and cleared by stopRecording and
     * releaseEncoder; queueFrame reads it on the caller's thread, hence volatile.
     */
    private volatile boolean recording = false;
    /**
     * Becomes true only when prepare finishes without an STVideoException; it gates
     * startRecording, configureSurface and requestDrain.
     */
    private volatile boolean prepared = false;
    private TimestampSource clock;

    /**
     * Passed as the flip flag to computeFitCoords for every encoded frame; volatile so the worker
     * thread reads the latest value.
     */
    private volatile boolean flipped = false;

    public EncodeWorker(EGLContext context) {
        AppMethodBeat.i(97434);
        // The EglManager is created here with the given context, but its window surface is only
        // created later, in prepare on the worker thread.
        this.eglCore = new EglManager(context);
        thread = new HandlerThread(tag);
        thread.start();
        handler = new EncodeHandler(this, thread.getLooper());

        // Starts the limiter with a target of 30, which applyBitrate later overwrites through
        // setTargetFps.
        rateLimiter = new FrameRateLimiter(30);
        AppMethodBeat.o(97434);
    }


    /**
     * Static nested class holding only a weak reference to the worker, so queued messages don't
     * keep a discarded worker alive; once the worker is collected, handleMessage ignores every
     * message.
     */
    private static class EncodeHandler extends Handler {

        private WeakReference<EncodeWorker> owner;

        public EncodeHandler(EncodeWorker worker, Looper looper) {
            super(looper);
            AppMethodBeat.i(97430);
            owner = new WeakReference<>(worker);
            AppMethodBeat.o(97430);

        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(97432);
            int what = msg.what;
            Object obj = msg.obj;
            EncodeWorker worker = owner.get();
            if (worker == null) {
                AppMethodBeat.o(97432);
                return;
            }
            // Codes: 0 quit, 1 frame, 2 prepare, 3 start, 4 release encoder, 5 reconfigure
            // surface, 6 rate, 7 drain; they must match the obtainMessage codes used by the
            // request methods.
            switch (what) {
                case 0:
                    worker.stopRecording();
                    // Quitting the looper after stopRecording drops any messages still queued, so
                    // frames or requests posted after requestQuit are never handled.
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                    break;
                case 1:
                    worker.encodeFrame((EncodeFrame) obj);
                    break;
                case 2:
                    worker.prepare((EncoderConfig) obj);
                    break;
                case 3:
                    worker.startRecording();
                    break;
                case 4:
                    worker.releaseEncoder();
                    break;
                case 5:
                    worker.configureSurface((EncoderConfig) obj);
                    break;
                case 6:
                    worker.applyBitrate(msg.arg1);
                    break;
                case 7:
                    worker.drainEncoder();
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(97432);
        }
    }


    /**
     * Snapshot of one queueFrame call, carried in Message.obj; timestamp is in milliseconds from
     * currentTimestamp.
     */
    private static class EncodeFrame {
        public int textureId;
        public int width;
        public int height;
        public long timestamp;

        public EncodeFrame(int textureId, int width, int height, long timestamp) {
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
        }
    }

    private long currentTimestamp() {
        /**
         * 获取当前时间戳。如果设置了时钟则使用时钟，否则使用系统时间。
         */
        AppMethodBeat.i(97485);
        long result;
        if (clock != null) {
            result = clock.getTimestamp();
        } else {
            // Fallback is wall-clock milliseconds, the same unit encodeFrame later converts to
            // nanoseconds.
            result = System.currentTimeMillis();
        }
        AppMethodBeat.o(97485);
        return result;
    }

    private void encodeFrame(EncodeFrame frame) {
        AppMethodBeat.i(97474);
        // A frame is drawn only while recording and when isWithinFrameRate returns false;
        // recordFrame then registers it with the limiter, and frames for which the check returns
        // true are dropped without drawing.
        if (recording && !rateLimiter.isWithinFrameRate()) {
            rateLimiter.recordFrame();

            // Texture coordinates are recomputed on every frame from the source size and the
            // configured output size, so size changes in incoming frames are followed.
            writer.setTexCoords(GeometryUtils.computeFitCoords(frame.width, frame.height,
                    config.getWidth(), config.getHeight(), flipped, false));
            writer.drawTexture(frame.textureId, config.getWidth(), config.getHeight());
            // 毫秒转换为纳秒
            eglCore.setPresentationTime(frame.timestamp * 1000L * 1000L);
            // The swap submits the drawn frame to the encoder surface, so the presentation time
            // must be set before it.
            eglCore.swapBuffers();

            encoder.setCapturing(false);
        }
        AppMethodBeat.o(97474);
    }

    private void drainEncoder() {
        AppMethodBeat.i(97459);
        // Drain stops the encoder; requestDrain only posts this once prepare has succeeded.
        encoder.stop();
        AppMethodBeat.o(97459);
    }

    private void configureSurface(EncoderConfig config) {
        AppMethodBeat.i(97448);
        if (prepared) {
            try {
                // The encoder builds a new input surface for the new config; the config is stored
                // even when no surface comes back, but the EGL surface is only replaced and made
                // current when one does.
                Surface surface = encoder.createSurface(config);
                this.config = config;
                if (surface != null) {
                    eglCore.createSurface(surface);
                    eglCore.makeCurrent();
                }
            } catch (STVideoException e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(97448);
    }


    /**
     * Releases only the drawer and the EGL state; the encoder itself is released separately by
     * releaseEncoder through requestRelease.
     */
    private void stopRecording() {
        AppMethodBeat.i(97479);
        recording = false;
        if (writer != null) {
            writer.release3();
        }
        eglCore.releaseEgl();
        AppMethodBeat.o(97479);
    }

    /**
     * The value posted by requestBitrate is handed to the limiter as its target frame rate.
     */
    private void applyBitrate(int level) {
        AppMethodBeat.i(97451);
        rateLimiter.setTargetFps(level);
        AppMethodBeat.o(97451);
    }

    /**
     * Because messages run in order, a requestStart posted after requestPrepare sees prepared
     * already set; one posted earlier, or after a failed prepare, is ignored.
     */
    private void startRecording() {
        if (prepared) {
            recording = true;
        }
    }

    private void releaseEncoder() {
        AppMethodBeat.i(97469);
        recording = false;
        if (encoder != null) {
            encoder.release();
        }
        AppMethodBeat.o(97469);
    }

    public void requestRelease() {
        AppMethodBeat.i(97465);
        ensureReady();
        handler.sendMessage(handler.obtainMessage(4));
        AppMethodBeat.o(97465);
    }

    /**
     * Runs on the caller's thread and posts nothing unless recording is set. removeMessages(1)
     * drops a frame still waiting in the queue, so only the newest frame is encoded when the
     * worker falls behind.
     */
    public void queueFrame(int textureId, int width, int height) {
        AppMethodBeat.i(97472);
        if (recording) {
            long timestamp = currentTimestamp();
            handler.removeMessages(1);
            EncodeFrame frame = new EncodeFrame(textureId, width, height, timestamp);
            handler.sendMessage(handler.obtainMessage(1, frame));
        }
        AppMethodBeat.o(97472);
    }

    public void requestDrain() {
        AppMethodBeat.i(97457);
        if (prepared) {
            handler.sendMessage(handler.obtainMessage(7));
        }
        AppMethodBeat.o(97457);
    }

    /**
     * Runs on the worker thread via message 2, which makes the EGL surface current there.
     * setEncoder must have been called first because encoder.configure is called directly.
     * prepared is set last, only after every step succeeds; on STVideoException the worker stays
     * unprepared.
     */
    public void prepare(EncoderConfig config) {
        AppMethodBeat.i(97446);
        try {
            writer = new BlendTextureDrawer();
            encoder.configure(config);
            eglCore.createSurface(encoder.getSurface());
            eglCore.makeCurrent();
            rateLimiter.reset();
            this.config = config;
            prepared = true;
        } catch (STVideoException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(97446);
    }

    public void requestReconfigure(EncoderConfig config) {
        AppMethodBeat.i(97447);
        ensureReady();
        handler.sendMessage(handler.obtainMessage(5, config));
        AppMethodBeat.o(97447);
    }

    public void requestQuit() {
        AppMethodBeat.i(97475);
        handler.sendMessage(handler.obtainMessage(0));
        AppMethodBeat.o(97475);
    }

    public void setEncoder(SurfaceEncoder encoder) {
        this.encoder = encoder;
    }

    public void setClock(TimestampSource clock) {
        this.clock = clock;
    }

    public void requestBitrate(int level) {
        AppMethodBeat.i(97449);
        // The level travels in arg1; arg2 is unused.
        handler.sendMessage(handler.obtainMessage(6, level, -1));
        AppMethodBeat.o(97449);
    }

    private void ensureReady() {
    }

    public void requestPrepare(EncoderConfig config) {
        AppMethodBeat.i(97442);
        ensureReady();
        handler.sendMessage(handler.obtainMessage(2, config));
        AppMethodBeat.o(97442);
    }

    public void requestStart() {
        AppMethodBeat.i(97460);
        ensureReady();
        handler.sendMessage(handler.obtainMessage(3));
        AppMethodBeat.o(97460);
    }

}
