// Stand-in for the native side of libstari (JNI class sdk.stari.flv.JNIAudioDataHeader, not in the
// tree): encodes the FLV AUDIODATA header in Java.
package sdk.stari.flv;

public class JNIAudioDataHeader {

    /** SoundFormat(4) SoundRate(2) SoundSize(1) SoundType(1), then AACPacketType for AAC (10). */
    public byte[] encode(int soundFormat, int soundRate, int soundSize, int soundType, int aacPacketType) {
        byte first = (byte) (((soundFormat & 0x0f) << 4) | ((soundRate & 0x03) << 2)
                | ((soundSize & 0x01) << 1) | (soundType & 0x01));
        if (soundFormat == 10) {
            return new byte[]{first, (byte) aacPacketType};
        }
        return new byte[]{first};
    }
}
