// Stand-in for the native side of libstari (JNI class sdk.stari.av.NativeVideoEncoder, the software
// H.264 encoder, not in the tree). A plain stand-in: it accepts configuration and textures and
// produces no encoded frames.
package sdk.stari.av;

import android.graphics.Point;

import java.nio.ByteBuffer;

public class NativeVideoEncoder {

    public enum FrameType {
        kTypeCodecConfig, kTypeKeyFrame, kTypeInterFrame, kTypeUnknown
    }

    public interface Callback {
        void onFrame(FrameType frameType, ByteBuffer data, long presentationTime, long decodeTime);
    }

    private Callback callback;
    private String config;
    private boolean started;

    public NativeVideoEncoder(Callback callback) {
        this.callback = callback;
    }

    public void configure(String json) {
        this.config = json;
    }

    public void initGl(Point size) {
    }

    public void encodeTexture(long timestamp, int textureId, int target, Point size) {
    }

    public void releaseGl() {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        callback = null;
    }
}
