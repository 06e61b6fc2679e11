// Stand-in for the native side of libstari (JNI class sdk.stari.avc.JNIByteStream, not in the
// tree): splits an Annex-B H.264 byte stream into NAL units, in Java.
package sdk.stari.avc;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class JNIByteStream {
    private static final Map<Long, Stream> STREAMS = new HashMap<>();
    private static long nextHandle = 1;

    private static class Stream {
        final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        final ArrayDeque<byte[]> units = new ArrayDeque<>();
    }

    public long create() {
        synchronized (STREAMS) {
            long handle = nextHandle++;
            STREAMS.put(handle, new Stream());
            return handle;
        }
    }

    private static Stream get(long handle) {
        synchronized (STREAMS) {
            return STREAMS.get(handle);
        }
    }

    public int count(long handle) {
        Stream stream = get(handle);
        return stream == null ? 0 : stream.units.size();
    }

    /** Appends data; complete units (those followed by a start code, or all at eof) are queued. */
    public int decode(long handle, byte[] data, boolean eof) {
        Stream stream = get(handle);
        if (stream == null) {
            return -1;
        }
        if (data != null) {
            stream.pending.write(data, 0, data.length);
        }
        byte[] buf = stream.pending.toByteArray();
        int start = -1;
        int i = 0;
        int consumed = 0;
        while (i + 2 < buf.length) {
            int codeLen = 0;
            if (buf[i] == 0 && buf[i + 1] == 0 && buf[i + 2] == 1) {
                codeLen = 3;
            } else if (i + 3 < buf.length && buf[i] == 0 && buf[i + 1] == 0 && buf[i + 2] == 0 && buf[i + 3] == 1) {
                codeLen = 4;
            }
            if (codeLen > 0) {
                if (start >= 0 && i > start) {
                    byte[] unit = new byte[i - start];
                    System.arraycopy(buf, start, unit, 0, unit.length);
                    stream.units.add(unit);
                }
                start = i + codeLen;
                consumed = i;
                i += codeLen;
            } else {
                i++;
            }
        }
        if (eof && start >= 0 && start < buf.length) {
            byte[] unit = new byte[buf.length - start];
            System.arraycopy(buf, start, unit, 0, unit.length);
            stream.units.add(unit);
            consumed = buf.length;
        }
        stream.pending.reset();
        stream.pending.write(buf, consumed, buf.length - consumed);
        return stream.units.size();
    }

    /** Returns the next unit, or null; idr[0] tells whether it is an IDR slice (type 5). */
    public byte[] pop(long handle, boolean[] idr) {
        Stream stream = get(handle);
        if (stream == null || stream.units.isEmpty()) {
            return null;
        }
        byte[] unit = stream.units.poll();
        if (idr != null && idr.length > 0) {
            idr[0] = unit.length > 0 && (unit[0] & 0x1f) == 5;
        }
        return unit;
    }

    public void release(long handle) {
        synchronized (STREAMS) {
            STREAMS.remove(handle);
        }
    }
}
