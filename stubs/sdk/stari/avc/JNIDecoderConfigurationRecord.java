// Stand-in for the native side of libstari (JNI class sdk.stari.avc.JNIDecoderConfigurationRecord,
// not in the tree): builds an AVCDecoderConfigurationRecord (ISO 14496-15) in Java.
package sdk.stari.avc;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class JNIDecoderConfigurationRecord {
    private static final Map<Long, Record> RECORDS = new HashMap<>();
    private static long nextHandle = 1;

    private static class Record {
        int version = 1;
        int profile = -1;
        int compatibility = -1;
        int level = -1;
        int lengthSize = 4;
        byte[] sps;
        byte[] pps;
    }

    public long create() {
        synchronized (RECORDS) {
            long handle = nextHandle++;
            RECORDS.put(handle, new Record());
            return handle;
        }
    }

    private static Record get(long handle) {
        synchronized (RECORDS) {
            Record record = RECORDS.get(handle);
            return record == null ? new Record() : record;
        }
    }

    public void putSPS(long handle, byte[] sps) {
        get(handle).sps = sps;
    }

    public void putPPS(long handle, byte[] pps) {
        get(handle).pps = pps;
    }

    public void setConfigurationVersion(long handle, int version) {
        get(handle).version = version;
    }

    public void setLengthSize(long handle, int length) {
        get(handle).lengthSize = length;
    }

    public void setLevelIndicator(long handle, int level) {
        get(handle).level = level;
    }

    public void setProfileCompatibility(long handle, int compatibility) {
        get(handle).compatibility = compatibility;
    }

    public void setProfileIndicator(long handle, int indicator) {
        get(handle).profile = indicator;
    }

    public byte[] encode(long handle) {
        Record r = get(handle);
        byte[] sps = r.sps == null ? new byte[0] : r.sps;
        byte[] pps = r.pps == null ? new byte[0] : r.pps;
        // profile, compatibility and level default to the ones in the SPS
        int profile = r.profile >= 0 ? r.profile : (sps.length > 1 ? sps[1] & 0xff : 0);
        int compat = r.compatibility >= 0 ? r.compatibility : (sps.length > 2 ? sps[2] & 0xff : 0);
        int level = r.level >= 0 ? r.level : (sps.length > 3 ? sps[3] & 0xff : 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(r.version);
        out.write(profile);
        out.write(compat);
        out.write(level);
        out.write(0xfc | ((r.lengthSize - 1) & 0x03));
        out.write(0xe0 | (sps.length > 0 ? 1 : 0));
        if (sps.length > 0) {
            out.write((sps.length >> 8) & 0xff);
            out.write(sps.length & 0xff);
            out.write(sps, 0, sps.length);
        }
        out.write(pps.length > 0 ? 1 : 0);
        if (pps.length > 0) {
            out.write((pps.length >> 8) & 0xff);
            out.write(pps.length & 0xff);
            out.write(pps, 0, pps.length);
        }
        return out.toByteArray();
    }

    public void release(long handle) {
        synchronized (RECORDS) {
            RECORDS.remove(handle);
        }
    }
}
