/*
 * Holds five audio header values and encodes them through a JNIAudioDataHeader on each toBytes
 * call, so a setSoundType change shows up in the next encoding. The one-argument constructor fixes
 * the first four values at 10, 3, 1 and 1 and takes only aacPacketType.
 */
package sdk.stari.flv;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FlvAudioTagHeader {

    public FlvAudioTagHeader(int aacPacketType) {
        this(10, 3, 1, 1, aacPacketType);
    }

    public FlvAudioTagHeader(int soundFormat,
                             int soundRate,
                             int soundSize,
                             int soundType,
                             int aacPacketType) {
        AppMethodBeat.i(95876);
        header = new JNIAudioDataHeader();
        this.soundFormat = soundFormat;
        this.soundRate = soundRate;
        this.soundSize = soundSize;
        this.soundType = soundType;
        this.aacPacketType = aacPacketType;
        AppMethodBeat.o(95876);
    }

    public byte[] toBytes() {
        AppMethodBeat.i(95879);
        // The five values are passed in declaration order, with no range check on the Java side.
        byte[] encoded = header.encode(soundFormat, soundRate, soundSize, soundType, aacPacketType);
        AppMethodBeat.o(95879);
        return encoded;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    private JNIAudioDataHeader header;

    private int soundFormat;
    private int soundRate;
    private int soundSize;
    private int soundType;
    private int aacPacketType;
}
