/*
 * Hides a concrete stream protocol, chosen by the factory, behind the "stmedia:" scheme.
 * getStreamProtocolScheme builds such a path; open strips the scheme, has the factory create a
 * protocol for the rest and opens it. The other methods forward to that delegate and return error
 * codes while none exists, and read turns end of stream into 0.
 */
package com.lorrenia.quasato.protocols;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public class STStreamProtocol implements IStreamProtocol, Cloneable {

    public static final String SCHEME = "stmedia:";

    private static final String TAG = STStreamProtocol.class.getSimpleName();

    private IStreamProtocol streamProtocol;

    public STStreamProtocol() {}

    /**
     * E.g. "/sdcard/a.mp4" becomes "stmedia:/sdcard/a.mp4"; a null or empty path gives null.
     */
    public static String getStreamProtocolScheme(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        return SCHEME + path;
    }

    @Override
    @Keep
    public void close() {
        if (streamProtocol !=null) {
            streamProtocol.close();
            // With the delegate cleared, later calls return error codes until open succeeds again.
            streamProtocol = null;
        }
    }

    @Override
    @Keep
    public long getSize() {
        if (streamProtocol != null) {
            return streamProtocol.getSize();
        }

        return ERROR_GET_SIZE;
    }

    @Override
    @Keep
    public int open(String path) {
        path = path.replace(SCHEME, "");
        streamProtocol = StreamProtocolFactory.create(path);

        if (streamProtocol == null) {
            // Only an empty path leaves the factory without a protocol.
            return ERROR_OPEN;
        }

        return streamProtocol.open(path);
    }

    @Override
    @Keep
    public int read(ByteBuffer buffer, int offset, int length) {
        int count = ERROR_READ;

        if (streamProtocol != null) {
            count = streamProtocol.read(buffer, offset, length);
            // The delegate's -1 at end of stream becomes 0 bytes; ERROR_READ (-3) still passes
            // through as is.
            if (count == -1) {
                count = 0;
            }
        }

        return count;
    }

    @Override
    @Keep
    public int seek(long offset, int whence) {
        if (streamProtocol != null) {
            // Returns the position the delegate reached, or its -1 error.
            return streamProtocol.seek(offset, whence);
        }

        return ERROR_SEEK;
    }
}
