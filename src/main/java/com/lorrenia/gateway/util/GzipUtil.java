/*
 * Decompresses a complete gzip byte array in memory. It streams it through GZIPInputStream into a
 * ByteArrayOutputStream, 256 bytes at a time.
 */
package com.lorrenia.gateway.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtil
{
    public static byte[] gunzip(byte[] data) {
        AppMethodBeat.i(2142);
        // Null or empty input returns null, the same result as a decode failure, so callers cannot
        // tell these cases apart.
        if (data == null || data.length == 0) {
            AppMethodBeat.o(2142);
            return null;
        }
        byte[] ret = null;
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gzip = null;
        try {
            gzip = new GZIPInputStream(in);
            byte[] buf = new byte[256];
            int offset = 0;
            // read returns -1 at the end of the stream, which ends the loop. Only the bytes
            // actually read are written.
            while ((offset = gzip.read(buf)) > 0) {
                out.write(buf, 0, offset);
            }
            out.flush();
            // The result is taken only after the whole stream decodes. Any exception before this
            // point, such as a bad header or truncated data, leaves ret null and discards partial
            // output.
            ret = out.toByteArray();
        }
        catch (Exception ignored) {}
        finally {
            // Each close has its own guard so that one failing close cannot skip the others. gzip
            // stays null if its constructor threw.
            try {
                in.close();
            }
            catch (Exception ignored) {}
            try {
                out.close();
            }
            catch (Exception ignored) {}
            try {
                if (gzip != null) {
                    gzip.close();
                }
            }
            catch (Exception ignored) {}
            AppMethodBeat.o(2142);
        }
        return ret;
    }
}
