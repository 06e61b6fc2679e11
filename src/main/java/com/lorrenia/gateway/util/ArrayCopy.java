/*
 * Thin wrappers over System.arraycopy. The length always comes from the array copied fully: dest
 * for copyRange, source for copyInto. Out-of-range positions throw exactly as arraycopy does.
 */
package com.lorrenia.gateway.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ArrayCopy {
    public static void copyRange(byte[] source, int srcPos, byte[] dest) {
        AppMethodBeat.i(2123);
        System.arraycopy(source, srcPos, dest, 0, dest.length);
        AppMethodBeat.o(2123);
    }

    public static void copyInto(byte[] source, byte[] dest, int destPos) {
        AppMethodBeat.i(2122);
        System.arraycopy(source, 0, dest, destPos, source.length);
        AppMethodBeat.o(2122);
    }
}
