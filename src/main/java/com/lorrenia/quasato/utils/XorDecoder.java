/*
 * XOR-decodes size bytes of buff in place: for each position from offset on, a fixed seed plus the
 * squared position (taken mod 32767 past 32767), masked to one byte, picks the xorTable entry
 * applied.
 */
package com.lorrenia.quasato.utils;

public class XorDecoder {
    // Placeholder key table, 256 entries indexed by a masked byte
    public static int[] xorTable = new int[256];

    public static byte[] xorDecode(byte[] buff, int offset, int size) {
        int seed = 80923;
        int key;
        for (int index = offset; index < offset + size; index++) {
            int tag = (index > 32767) ? (index % 32767) : index;
            key = (seed + tag * tag) & 0xff;
            int temp = xorTable[key];
            buff[index - offset] ^= temp;
        }
        return buff;
    }

}
