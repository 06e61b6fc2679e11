/*
 * Holds video header values (frame type, codec id, composition time, timestamp) and encodes them
 * through a JNIVideoDataHeader on each toBytes call, so setters affect only later encodings. The
 * no-argument constructor gives frame type 1 with zeros for the rest, and the three-argument one
 * fixes codecId at 7.
 */
package sdk.stari.flv;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FlvVideoTagHeader {

    public FlvVideoTagHeader() {
        this(1, 0, 0);
    }

    public FlvVideoTagHeader(int frameType, int nalType, long timestamp) {
        this(frameType, 7, nalType, timestamp);
    }

    public FlvVideoTagHeader(int frameType,
                             int codecId,
                             int avcPacketType,
                             long timestamp) {
        AppMethodBeat.i(95871);
        header = new JNIVideoDataHeader();
        this.frameType = frameType;
        this.codecId = codecId;
        // The avcPacketType argument is stored as compositionTime, which is the third value encode
        // receives; setCompositionTime overwrites it.
        this.compositionTime = avcPacketType;
        this.timestamp = timestamp;
        AppMethodBeat.o(95871);
    }

    public byte[] toBytes() {
        AppMethodBeat.i(95874);
        byte[] encoded = header.encode(frameType, codecId, compositionTime, timestamp);
        AppMethodBeat.o(95874);
        return encoded;
    }

    public void setCompositionTime(int compositionTime) {
        this.compositionTime = compositionTime;
    }

    public void setCodecId(int codecId) {
        this.codecId = codecId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    private JNIVideoDataHeader header;

    private int frameType;
    private int codecId;
    private int compositionTime;
    private long timestamp;
}
