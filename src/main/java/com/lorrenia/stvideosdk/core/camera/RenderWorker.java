/*
 * Renders incoming textures offscreen on a dedicated HandlerThread, converts each rendered frame
 * into a byte buffer and hands it with its timestamp to a FrameDataListener. Callers post numbered
 * messages through the request methods and queueFrame; RenderHandler runs prepare, start, stop,
 * rate changes, frame rendering and final release on the worker thread, where the EGL context is
 * current. Frames are accepted only after requestStart and while a sink is set, and the frame
 * limiter decides which queued frames are drawn.
 */
package com.lorrenia.stvideosdk.core.camera;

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

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.model.FrameDataListener;
import com.lorrenia.stvideosdk.core.encoder.ColorFormatConverter;
import com.lorrenia.stvideosdk.core.encoder.EncoderConfig;
import com.lorrenia.stvideosdk.core.encoder.TimestampSource;
import com.lorrenia.stvideosdk.core.gl.EglManager;
import com.lorrenia.stvideosdk.core.gl.FrameBufferObject;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.gl.TextureDrawer;
import com.lorrenia.stvideosdk.core.platform.FrameRateLimiter;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 渲染线程。把纹理绘制到FBO，转换颜色格式后把数据交给FrameDataListener。
 */
public class RenderWorker {

    private static final String tag = RenderWorker.class.getSimpleName();

    private final HandlerThread thread;
    private final Handler handler;
    /**
     * Written on the worker thread by startRendering and stopRendering, read by queueFrame on the
     * caller's thread.
     */
    private volatile boolean running;
    private FrameDataListener sink;
    private TimestampSource clock;
    // GL related
    private EglManager eglCore;
    private FrameBufferObject frameBuffer;
    private TextureDrawer recorder;
    private ColorFormatConverter converter;
    private FrameRateLimiter rateLimiter;
    private EncoderConfig config;
    private ImageReader imageReader = null;
    private Surface surface = null;
    /**
     * Set by prepare so that the first rendered frame sizes the FBO and computes texture
     * coordinates, which need a frame's dimensions.
     */
    private volatile boolean needsSetup = false;
    /**
     * Direct buffer reused for every frame; bufferCapacity tracks its allocated size, so it is
     * reallocated only when a frame needs more.
     */
    private ByteBuffer outputBuffer;
    private int bufferCapacity = 0;
    private int frameSize = 0;

    public RenderWorker(EGLContext context) {
        AppMethodBeat.i(97450);
        this.running = false;

        // The EglManager is created with the given context here; its surface is created later in
        // prepare on the worker thread.
        this.eglCore = new EglManager(context);
        thread = new HandlerThread(tag);
        thread.start();
        this.handler = new RenderHandler(this, thread.getLooper());

        this.rateLimiter = new FrameRateLimiter(30);
        AppMethodBeat.o(97450);

    }

    public void setSink(FrameDataListener sink) {
        this.sink = sink;
    }

    /**
     * Public, but posted as message 2 so it runs on the worker thread that owns the EGL surface
     * made current here. Calling it again closes the previous ImageReader or releases the previous
     * surface before building a new one.
     */
    public void prepare(EncoderConfig config) {
        AppMethodBeat.i(97458);
        /**
         * Render线程只需要一个离屏的GL Surface。
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /**
             * KITKAT开始才有ImageReader。
             * 在低于KITKAT的Android版本上，我们新建一个SurfaceTexture。
             */
            if (imageReader != null) {
                imageReader.close();
            }
            // A one-image RGBA reader sized to the output config gives the EGL manager a window
            // surface that is never shown.
            imageReader = ImageReader.newInstance(config.getWidth(), config.getHeight(), PixelFormat.RGBA_8888, 1);
            surface = imageReader.getSurface();
        } else {
            if (surface != null) {
                surface.release();
            }
            SurfaceTexture st = new SurfaceTexture(0);
            surface = new Surface(st);
        }
        eglCore.createSurface(surface);
        eglCore.makeCurrent();
        this.config = config;
        this.frameBuffer = new FrameBufferObject();
        this.recorder = new TextureDrawer();
        this.needsSetup = true;
        // The converter reads the FBO texture in renderFrame and writes the converted bytes into
        // outputBuffer.
        this.converter = new ColorFormatConverter(1);
        converter.init();
        AppMethodBeat.o(97458);
    }

    public void requestQuit() {
        AppMethodBeat.i(97487);
        handler.sendMessage(handler.obtainMessage(0));
        AppMethodBeat.o(97487);
    }

    public void setClock(TimestampSource clock) {
        this.clock = clock;
    }

    public void requestBitrate(int bitrate) {
        AppMethodBeat.i(97463);
        handler.sendMessage(handler.obtainMessage(5, bitrate, -1));
        AppMethodBeat.o(97463);
    }

    public void requestPrepare(EncoderConfig config) {
        AppMethodBeat.i(97454);
        handler.sendMessage(handler.obtainMessage(2, config));
        AppMethodBeat.o(97454);
    }

    public void requestStart() {
        AppMethodBeat.i(97471);
        handler.sendMessage(handler.obtainMessage(3));
        AppMethodBeat.o(97471);
    }

    public void requestStop() {
        AppMethodBeat.i(97473);
        handler.sendMessage(handler.obtainMessage(4));
        AppMethodBeat.o(97473);
    }

    /**
     * Holds only a weak reference to the worker, so once the worker is collected every message
     * becomes a no-op.
     */
    private static class RenderHandler extends Handler {

        private WeakReference<RenderWorker> owner;

        public RenderHandler(RenderWorker worker, Looper looper) {
            super(looper);
            AppMethodBeat.i(97438);
            owner = new WeakReference<>(worker);
            AppMethodBeat.o(97438);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(97443);
            int what = msg.what;
            Object obj = msg.obj;
            RenderWorker worker = owner.get();
            if (worker == null) {
                AppMethodBeat.o(97443);
                return;
            }
            // Codes: 0 release and quit, 1 frame, 2 prepare, 3 start, 4 stop, 5 rate; they must
            // match the codes used by the request methods.
            switch (what) {
                case 2:
                    worker.prepare((EncoderConfig) obj);
                    break;
                case 3:
                    worker.startRendering();
                    break;
                case 4:
                    worker.stopRendering();
                    break;
                case 1:
                    worker.renderFrame((RenderFrame) obj);
                    break;
                case 5:
                    worker.applyBitrate(msg.arg1);
                    break;
                case 0:
                    worker.releaseResources();
                    // Quitting right after releaseResources drops queued messages, so frames
                    // posted after requestQuit are discarded.
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(97443);
        }
    }

    private static class RenderFrame {
        public RenderFrame(int textureId, int width, int height, long timestamp) {
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
        }

        public int textureId;
        public int width;
        public int height;
        public long timestamp;
    }

    private long currentTimestamp() {
        AppMethodBeat.i(97493);
        long result;
        if (clock != null) {
            result = clock.getTimestamp();
        } else {
            result = System.currentTimeMillis();
        }
        AppMethodBeat.o(97493);
        return result;
    }

    /**
     * Each call posts a new message without removing older ones; the limiter on the worker thread
     * decides which of them are drawn.
     */
    public void queueFrame(int textureId, int width, int height) {
        AppMethodBeat.i(97477);
        if (running && sink != null) {
            long timestamp = currentTimestamp();
            handler.sendMessage(handler.obtainMessage(1,
                    new RenderFrame(textureId, width, height, timestamp)));
        }
        AppMethodBeat.o(97477);
    }

    private void renderFrame(RenderFrame frame) {
        AppMethodBeat.i(97483);
        // Frames are drawn only when isWithinFrameRate returns false; recordFrame then registers
        // the drawn frame with the limiter.
        if (running && !rateLimiter.isWithinFrameRate()) {
            rateLimiter.recordFrame();
            if (needsSetup) {
                // Setup uses the first drawn frame's size for the texture coordinates, which are
                // kept until prepare runs again, so later frames of another size reuse them.
                frameBuffer.ensureSize(config.getWidth(), config.getHeight());
                recorder.init();
                recorder.setTexCoords(GeometryUtils.computeFitCoords(frame.width, frame.height,
                        config.getWidth(), config.getHeight(), false, false));
                needsSetup = false;
            }
            // YUV420 数据大小
            int size = config.getWidth() * config.getHeight() * 3 / 2;
            frameSize = size;
            // The buffer only grows: a smaller frame reuses the larger buffer and relies on the
            // limit set below.
            if (bufferCapacity < frameSize) {
                bufferCapacity = frameSize;
                outputBuffer = ByteBuffer.allocateDirect(bufferCapacity).order(ByteOrder.LITTLE_ENDIAN);
            }
            // Drawing into the bound FBO keeps the frame offscreen; the converter then reads the
            // FBO's output texture.
            frameBuffer.bind();
            recorder.drawTexture(frame.textureId, config.getWidth(), config.getHeight());
            frameBuffer.unbind();
            converter.process(frameBuffer.outputTextureId, config.getWidth(), config.getHeight(), outputBuffer);
            ((Buffer) outputBuffer).limit(frameSize);
            // The sink is called on the worker thread with the shared buffer, which the next frame
            // overwrites, so it must consume or copy the data before returning.
            sink.onFrame(outputBuffer, frame.timestamp);
        }
        AppMethodBeat.o(97483);
    }

    /**
     * Frees the GL objects before the EGL context, then the platform surface chosen in prepare:
     * the plain surface below KitKat, the ImageReader from KitKat on.
     */
    private void releaseResources() {
        AppMethodBeat.i(97491);
        running = false;
        if (frameBuffer != null) {
            frameBuffer.release(true);
        }
        if (recorder != null) {
            recorder.release3();
        }
        if (converter != null) {
            converter.release();
            converter = null;
        }
        eglCore.releaseEgl();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (surface != null) {
                surface.release();
            }
        } else if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        AppMethodBeat.o(97491);
    }

    /**
     * The value posted by requestBitrate becomes the limiter's target frame rate.
     */
    private void applyBitrate(int level) {
        AppMethodBeat.i(97468);
        rateLimiter.setTargetFps(level);
        AppMethodBeat.o(97468);
    }

    private void startRendering() {
        running = true;
    }

    private void stopRendering() {
        running = false;
    }


}
