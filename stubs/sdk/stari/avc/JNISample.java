// Stand-in for the native side of libstari (JNI class sdk.stari.avc.JNISample, not in the tree):
// collects NAL units into one length-prefixed AVC sample, in Java.
package sdk.stari.avc;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class JNISample {
    private static final Map<Long, Sample> SAMPLES = new HashMap<>();
    private static long nextHandle = 1;

    private static class Sample {
        final int lengthSize;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count;

        Sample(int lengthSize) {
            this.lengthSize = lengthSize;
        }
    }

    public long create(int lengthSize) {
        synchronized (SAMPLES) {
            long handle = nextHandle++;
            SAMPLES.put(handle, new Sample(lengthSize));
            return handle;
        }
    }

    private static Sample get(long handle) {
        synchronized (SAMPLES) {
            return SAMPLES.get(handle);
        }
    }

    public int count(long handle) {
        Sample sample = get(handle);
        return sample == null ? 0 : sample.count;
    }

    public void put(long handle, byte[] nal) {
        Sample sample = get(handle);
        if (sample == null || nal == null) {
            return;
        }
        for (int i = sample.lengthSize - 1; i >= 0; i--) {
            sample.out.write((nal.length >> (8 * i)) & 0xff);
        }
        sample.out.write(nal, 0, nal.length);
        sample.count++;
    }

    public byte[] encode(long handle) {
        Sample sample = get(handle);
        return sample == null ? new byte[0] : sample.out.toByteArray();
    }

    public void release(long handle) {
        synchronized (SAMPLES) {
            SAMPLES.remove(handle);
        }
    }
}
