/*
 * Gzip-compresses a UTF-8 string in memory and returns the compressed bytes packed into a String.
 * Null, empty input or any exception yields an empty string.
 */
package com.lorrenia.framework.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip 工具
 */
public class GzipUtils {

    public static String compressGzip(String source) {
        try {
            if (TextUtils.isEmpty(source)) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gout = new GZIPOutputStream(out);
            gout.write(source.getBytes("UTF-8"));
            gout.flush();
            // Closing before reading the buffer makes sure the gzip trailer has been written.
            gout.close();
            // ISO-8859-1 maps every byte to exactly one char, so each compressed byte survives
            // unchanged in the returned string.
            return out.toString("ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
