// Stand-in for the native side of libstari (JNI class sdk.stari.flv.JNIVideoDataHeader, not in the
// tree): encodes the FLV VIDEODATA header in Java instead of in the native library.
package sdk.stari.flv;

public class JNIVideoDataHeader {

    /**
     * FrameType(4 bits) CodecID(4 bits); for AVC then AVCPacketType (0 sequence header, 1 NALU) and a
     * zero CompositionTime (SI24). The tag timestamp belongs to the FLV tag, not to this header.
     */
    public byte[] encode(int frameType, int codecId, int avcPacketType, long timestamp) {
        byte first = (byte) (((frameType & 0x0f) << 4) | (codecId & 0x0f));
        if (codecId != 7) {
            return new byte[]{first};
        }
        return new byte[]{first, (byte) avcPacketType, 0, 0, 0};
    }
}
