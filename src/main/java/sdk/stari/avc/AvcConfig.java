/*
 * Builds a configuration record through a JNIDecoderConfigurationRecord addressed by the long
 * handle that create() returns. Each setter forwards one field (version, profile, compatibility,
 * level, length size, SPS, PPS) to that record, and toBytes returns its encoding. Set every needed
 * field before calling toBytes, since the encoding reflects what the record holds at that moment.
 * finalize releases the handle.
 */
package sdk.stari.avc;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class AvcConfig {

    public AvcConfig() {
        AppMethodBeat.i(95843);
        record = new JNIDecoderConfigurationRecord();
        // The handle identifies this instance's record in every later call and stays valid until
        // finalize releases it.
        handle = record.create();
        AppMethodBeat.o(95843);
    }

    public byte [] toBytes() {
        AppMethodBeat.i(95863);
        byte[] encoded = record.encode(handle);
        AppMethodBeat.o(95863);
        return encoded;
    }

    public void setPps(byte[] pps) {
        AppMethodBeat.i(95860);
        record.putPPS(handle, pps);
        AppMethodBeat.o(95860);
    }

    public void setSps(byte[] sps) {
        AppMethodBeat.i(95859);
        record.putSPS(handle, sps);
        AppMethodBeat.o(95859);
    }

    public void setConfigurationVersion(int version) {
        AppMethodBeat.i(95846);
        record.setConfigurationVersion(handle, version);
        AppMethodBeat.o(95846);
    }

    public void setLengthSize (int length) {
        AppMethodBeat.i(95854);
        record.setLengthSize(handle, length);
        AppMethodBeat.o(95854);
    }

    public void setLevelIndicator(int level) {
        AppMethodBeat.i(95852);
        record.setLevelIndicator(handle, level);
        AppMethodBeat.o(95852);
    }

    @Override
    public void finalize() throws Throwable {
        AppMethodBeat.i(95865);
        // The null check makes release run at most once. Afterwards record is null, so any other
        // method on this object throws NullPointerException.
        if (record != null) {
            record.release(handle);
            record = null;
            handle = 0l;
        }
        super.finalize();
        AppMethodBeat.o(95865);
    }

    public void setProfileCompatibility(int compatibility) {
        AppMethodBeat.i(95850);
        record.setProfileCompatibility(handle, compatibility);
        AppMethodBeat.o(95850);
    }

    public void setProfileIndicator(int indicator) {
        AppMethodBeat.i(95848);
        record.setProfileIndicator(handle, indicator);
        AppMethodBeat.o(95848);
    }

    private long handle;
    private JNIDecoderConfigurationRecord record;
}
