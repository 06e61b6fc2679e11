/*
 * Computes a CRC-32 checksum over everything left in the stream by reading 512-byte chunks until
 * read returns -1; the stream is left open and positioned at its end.
 */
package com.lorrenia.framework.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class CrcUtils {
    public static long computeCrc32(InputStream stream) throws IOException {
        AppMethodBeat.i(64032);
        byte[] buffer = new byte[512];
        int read = stream.read(buffer, 0, 512);

        CRC32 crc;
        for(crc = new CRC32(); read > -1; read = stream.read(buffer, 0, 512)) {
            crc.update(buffer, 0, read);
        }

        long value = crc.getValue();
        AppMethodBeat.o(64032);
        return value;
    }
}
