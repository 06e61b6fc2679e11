/*
 * Pairs a NAL unit's bytes, kept without copying, with an IDR flag.
 */
package sdk.stari.avc;

public class NalUnit {

    public NalUnit(byte[] data, boolean isIDRFrame) {
        this.data = data;
        this.isIDRFrame = isIDRFrame;
    }

    public boolean isIDRFrame() {
        return isIDRFrame;
    }

    public byte[] getData() {
        return data;
    }

    public int getType() {
        // Takes the low five bits of the first byte, the H.264 NAL unit type; 0x65 gives 5. An
        // empty array throws.
        return data[0] & 0x1f;
    }

    private byte[] data;

    private boolean isIDRFrame;
}
