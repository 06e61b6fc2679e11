/*
 * Gzip-compresses UTF-8 text and returns the compressed bytes as a string, one char per byte.
 */
package com.jalbetec.util;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    public static String compress(String text) {
        AppMethodBeat.i(25822);
        // Null or empty input yields an empty string, as does any failure below.
        if (TextUtils.isEmpty(text)) {
            AppMethodBeat.o(25822);
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes("UTF-8"));
            gzip.flush();
            // close() writes the gzip trailer, so it must run before the buffer is read.
            gzip.close();
            // ISO-8859-1 maps each byte to one char, so getBytes with the same charset recovers
            // the exact bytes.
            String gzipStr = out.toString("ISO-8859-1");
            AppMethodBeat.o(25822);
            return gzipStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(25822);
        return "";
    }
}
