/*
 * Runs a native video encoder fed from an offscreen GL texture and reports its output through a
 * callback. start configures the native encoder from a MediaFormat and, for surface input, builds
 * an EGL pbuffer context holding a SurfaceTexture whose Surface it returns for a producer to draw
 * into. Unless external rendering is set, each new image triggers onFrameAvailable, which latches
 * it inside that context and posts its timestamp to a HandlerThread, where renderFrame hands the
 * texture to the native encoder. Encoded frames come back through onNativeFrame as flagged
 * buffers; release stops the thread, then the GL objects, then the native encoder.
 */
package sdk.stari.av;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class SoftwareVideoEncoder implements MediaEncoder {
    private MediaEncoder.Callback callback;
    /**
     * Replaced by the format's color-format value in start; only the surface color format makes
     * start build the EGL side and return an input Surface.
     */
    private int colorFormat = 19;
    private EglHelper eglHelper;
    /**
     * When true, no frame listener is registered, so frames reach the encoder only through
     * signalEndOfStream.
     */
    private boolean externalRender = false;
    private MediaFormat format;
    private Handler handler;
    private long lastTimestamp = -1;
    private HandlerThread encoderThread;
    private NativeVideoEncoder nativeEncoder;
    private Point size;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int[] textureIds = new int[1];

    SoftwareVideoEncoder(MediaEncoder.Callback callback) {
        AppMethodBeat.i(95658);
        this.callback = callback;
        this.nativeEncoder = new NativeVideoEncoder((NativeVideoEncoder.FrameType frameType, ByteBuffer byteBuffer, long presentationTime, long decodeTime) -> onNativeFrame(frameType, byteBuffer, presentationTime, decodeTime));
        AppMethodBeat.o(95658);
    }

    private void startEglThread() {
        AppMethodBeat.i(95672);
        // A null window gives a 1x1 pbuffer surface with no shared context; if the switch into it
        // fails, setupTexture never runs and start returns a null Surface.
        this.eglHelper = new EglHelper(null, null);
        this.eglHelper.runInContext(() -> setupTexture());
        AppMethodBeat.o(95672);
    }

    /**
     * Runs on the encoder thread; this method, onFrameAvailable and releaseEglHelper all lock the
     * encoder, so rendering never overlaps a texture update or the EGL teardown.
     */
    private synchronized void encodeFrame(long timestamp) {
        AppMethodBeat.i(95677);
        this.eglHelper.runInContext(() -> renderFrame(timestamp));
        AppMethodBeat.o(95677);
    }

    private void setupTexture() {
        AppMethodBeat.i(95685);
        this.nativeEncoder.initGl(this.size);
        GLES20.glGenTextures(1, this.textureIds, 0);
        this.surfaceTexture = new SurfaceTexture(this.textureIds[0]);
        this.surfaceTexture.setDefaultBufferSize(this.size.x, this.size.y);
        if (!this.externalRender) {
            this.surfaceTexture.setOnFrameAvailableListener(texture -> onFrameAvailable(texture));
        }
        this.surface = new Surface(this.surfaceTexture);
        AppMethodBeat.o(95685);
    }

    private void renderFrame(long timestamp) {
        AppMethodBeat.i(95680);
        if (this.surfaceTexture == null) {
            AppMethodBeat.o(95680);
            return;
        }
        // Only the image still latched is encoded: if a post for 100 runs after a later update has
        // latched 133, 100 no longer matches and is dropped, and the post for 133 encodes that
        // image.
        if (timestamp != this.surfaceTexture.getTimestamp()) {
            AppMethodBeat.o(95680);
            return;
        }
        long previousTimestamp = this.lastTimestamp;
        this.lastTimestamp = timestamp;
        // A timestamp already encoded is not sent again, as when signalEndOfStream latches nothing
        // new and posts the last timestamp a second time.
        if (previousTimestamp != timestamp) {
            // 36197 is GL_TEXTURE_EXTERNAL_OES
            this.nativeEncoder.encodeTexture(timestamp, this.textureIds[0], 36197, this.size);
        }
        AppMethodBeat.o(95680);
    }

    private void updateFrame(AtomicLong atomicLong) {
        AppMethodBeat.i(95683);
        if (this.surfaceTexture != null) {
            try {
                // updateTexImage needs the texture's context current, which is why this runs
                // through runInContext; a failure leaves the value at 0.
                this.surfaceTexture.updateTexImage();
                atomicLong.set(this.surfaceTexture.getTimestamp());
            } catch (RuntimeException ignored) {
            }
        }
        AppMethodBeat.o(95683);
    }

    private void dispatchFrame(AtomicLong atomicLong) {
        AppMethodBeat.i(95682);
        encodeFrame(atomicLong.get());
        AppMethodBeat.o(95682);
    }

    private void releaseTexture() {
        AppMethodBeat.i(95684);
        // Nothing was set up when the context switch failed at start.
        if (this.surfaceTexture == null) {
            AppMethodBeat.o(95684);
            return;
        }
        // Native GL resources go first, while the texture they use still exists, and the listener
        // is removed before the SurfaceTexture is released.
        this.nativeEncoder.releaseGl();
        GLES20.glDeleteTextures(1, this.textureIds, 0);
        this.surfaceTexture.setOnFrameAvailableListener(null);
        this.surfaceTexture.release();
        this.surfaceTexture = null;
        this.surface.release();
        this.surface = null;
        AppMethodBeat.o(95684);
    }

    private void onNativeFrame(NativeVideoEncoder.FrameType frameType, ByteBuffer byteBuffer, long presentationTime, long decodeTime) {
        AppMethodBeat.i(95671);
        // Both times are divided by 1000 before they reach the callback: 33366000 becomes 33366.
        long presentationTimeScaled = presentationTime / 1000;
        long decodeTimeScaled = decodeTime / 1000;
        switch (frameType) {
            case kTypeCodecConfig:
                this.callback.onEncodedFrame(this.format, EnumSet.of(BufferFlag.CODEC_CONFIG, BufferFlag.VIDEO), presentationTimeScaled, decodeTimeScaled, byteBuffer);
                break;
            case kTypeKeyFrame:
                this.callback.onEncodedFrame(this.format, EnumSet.of(BufferFlag.KEY_FRAME, BufferFlag.VIDEO), presentationTimeScaled, decodeTimeScaled, byteBuffer);
                break;
            case kTypeInterFrame:
                this.callback.onEncodedFrame(this.format, EnumSet.of(BufferFlag.VIDEO), presentationTimeScaled, decodeTimeScaled, byteBuffer);
                break;
            default:
                break;
        }
        AppMethodBeat.o(95671);
    }

    private synchronized void onFrameAvailable(SurfaceTexture texture) {
        AppMethodBeat.i(95676);
        AtomicLong atomicLong = new AtomicLong(0);
        if (this.eglHelper != null) {
            this.eglHelper.runInContext(() -> updateFrame(atomicLong));
            // 0 means no frame: a missing texture or a failed update leaves the value at 0 and
            // ends here, as does a latched timestamp of exactly 0.
            if (atomicLong.get() == 0) {
                AppMethodBeat.o(95676);
                return;
            }
        } else {
            AppMethodBeat.o(95676);
            return;
        }
        // The handler is read once because release clears the field without taking this lock; a
        // frame that arrives before start creates the handler, or after release, is dropped.
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(() -> dispatchFrame(atomicLong));
        }
        AppMethodBeat.o(95676);
    }

    private synchronized void releaseEglHelper() {
        AppMethodBeat.i(95674);
        if (this.eglHelper != null) {
            this.eglHelper.runInContext(() -> releaseTexture());
            this.eglHelper.release();
            this.eglHelper = null;
        }
        AppMethodBeat.o(95674);
    }

    @Override
    public Surface start(MediaFormat mediaFormat) {
        AppMethodBeat.i(95660);
        configure(mediaFormat);
        try {
            // Absent keys make MediaFormat throw, and the defaults are kept; because both reads
            // share one try, a missing color-format also skips external-render.
            this.colorFormat = mediaFormat.getInteger("color-format");
            this.externalRender = mediaFormat.getInteger("external-render") != 0;
        } catch (ClassCastException | NullPointerException ignored) {
        }
        if (this.colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
            startEglThread();
        }
        this.nativeEncoder.start();
        this.encoderThread = new HandlerThread("SoftwareVideoEncoder");
        this.encoderThread.start();
        this.handler = new Handler(this.encoderThread.getLooper());
        // Native configure has already run, so this default of 15 reaches only the format given to
        // the callback, not the native encoder.
        if (!this.format.containsKey("frame-rate")) {
            this.format.setInteger("frame-rate", 15);
        }
        Surface surface = this.surface;
        AppMethodBeat.o(95660);
        return surface;
    }

    @Override
    public void signalEndOfStream() {
        AppMethodBeat.i(95665);
        // Runs the frame path once more so the last latched image is posted; renderFrame's repeat
        // check keeps an already encoded frame from going out twice.
        onFrameAvailable(this.surfaceTexture);
        AppMethodBeat.o(95665);
    }

    @Override
    public Surface configure(MediaFormat mediaFormat) {
        AppMethodBeat.i(95662);
        JSONObject json = new JSONObject();
        // The first MediaFormat is kept as this.format itself, and later calls copy keys into it;
        // size is fixed on the first call, so configuring 640x360 and then 1280x720 leaves size at
        // 640x360 while the format and the JSON say 1280x720.
        if (this.format == null) {
            this.format = mediaFormat;
        }
        if (this.size == null) {
            this.size = new Point(mediaFormat.getInteger("width"), mediaFormat.getInteger("height"));
        }
        for (String key : new String[]{"width", "height", "bitrate", "frame-rate", "i-frame-interval"}) {
            try {
                int value = mediaFormat.getInteger(key);
                json.put(key, mediaFormat.getInteger(key));
                this.format.setInteger(key, value);
            } catch (JSONException e) {
                RuntimeException exception = new RuntimeException(e);
                AppMethodBeat.o(95662);
                throw exception;
            } catch (ClassCastException | NullPointerException ignored) {
            }
        }
        for (String key : new String[]{"options", "extra"}) {
            try {
                // options and extra are read from this.format as JSON text and nested as objects;
                // text that does not parse ends in a RuntimeException.
                json.put(key, new JSONObject(this.format.getString(key)));
            } catch (JSONException e) {
                RuntimeException exception = new RuntimeException(e);
                AppMethodBeat.o(95662);
                throw exception;
            } catch (ClassCastException | NullPointerException ignored) {
            }
        }
        try {
            json.put("codec", mediaFormat.getString("codec"));
        } catch (JSONException e) {
            RuntimeException exception = new RuntimeException(e);
            AppMethodBeat.o(95662);
            throw exception;
        } catch (ClassCastException | NullPointerException ignored) {
        }
        this.nativeEncoder.configure(json.toString());
        AppMethodBeat.o(95662);
        return null;
    }

    @Override
    public void release() {
        AppMethodBeat.i(95668);
        // The handler is cleared first so onFrameAvailable stops posting; quit drops pending
        // messages, and join waits for the thread to end before the EGL teardown below.
        this.handler = null;
        if (this.encoderThread != null) {
            this.encoderThread.quit();
            this.encoderThread.interrupt();
            try {
                this.encoderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.encoderThread = null;
        }
        releaseEglHelper();
        if (this.nativeEncoder != null) {
            this.nativeEncoder.stop();
            this.nativeEncoder.release();
            this.nativeEncoder = null;
        }
        this.callback = null;
        AppMethodBeat.o(95668);
    }
}
