/*
 * Computes Adler-32 checksums with java.util.zip.Adler32, over a whole array or over a sub-range
 * of it. Each call uses a fresh Adler32, so calls share no state.
 */
package com.lorrenia.gateway.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.zip.Adler32;

public class Adler32Checksum {
    public static long checksum(byte[] data) {
        AppMethodBeat.i(2127);
        Adler32 adler32 = new Adler32();
        // A null array throws NullPointerException here. An empty array yields 1, the Adler-32
        // starting value.
        adler32.update(data, 0, data.length);
        long value = adler32.getValue();
        AppMethodBeat.o(2127);
        return value;
    }

    public static long checksumRange(byte[] data, int offset, int length) {
        AppMethodBeat.i(2130);
        // Bad ranges return 0 instead of throwing, and so does length 0. For example, offset 4
        // with length 8 on a 10-byte array gives 12 > 10, so 0.
        if (offset < 0 || length <= 0 || offset + length > data.length) {
            AppMethodBeat.o(2130);
            return 0;
        }
        Adler32 adler32 = new Adler32();
        adler32.update(data, offset, length);
        long value = adler32.getValue();
        AppMethodBeat.o(2130);
        return value;
    }
}
