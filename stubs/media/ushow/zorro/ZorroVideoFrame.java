// Stand-in for the Zorro RTC SDK (media.ushow.zorro), an in-house native RTC engine that no registry
// serves. A plain stand-in: the engine joins nothing and calls answer -1 (failure).
package media.ushow.zorro;

import java.nio.ByteBuffer;

public class ZorroVideoFrame {
    public final ByteBuffer buffer;
    public final int format;
    public final int frameType;
    public final long timestamp;

    public ZorroVideoFrame(ByteBuffer buffer, int format, int frameType, long timestamp) {
        this.buffer = buffer;
        this.format = format;
        this.frameType = frameType;
        this.timestamp = timestamp;
    }
}
