/*
 * Decodes an int mask into thirteen read-only booleans, one for each bit from 0 to 12, and keeps
 * the full mask for getBits. Two shared instances, fullFlags and basicFlags, are built once in the
 * static initializer, and fromBits builds others on demand.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FeatureFlags {

    @NonNull
    public static final FeatureFlags fullFlags;
    @NonNull
    public static final FeatureFlags basicFlags;

    // Each flag mirrors one bit of the mask, lowest bit first
    public final boolean bit0;
    public final boolean bit1;
    public final boolean bit2;
    public final boolean bit3;
    public final boolean bit4;
    public final boolean bit5;
    public final boolean bit6;
    public final boolean bit7;
    public final boolean bit8;
    public final boolean bit9;
    public final boolean bit10;
    public final boolean bit11;
    public final boolean bit12;

    /**
     * The mask as passed in; bits above 12 have no boolean field but are still returned by
     * getBits.
     */
    private final int bits;

    static {
        AppMethodBeat.i(20141);
        // 4096 is 1 shifted left by 12, so fullFlags has only bit12 true; 64 is 1 shifted left by
        // 6, so basicFlags has only bit6 true.
        fullFlags = new FeatureFlags(4096);
        basicFlags = new FeatureFlags(64);
        AppMethodBeat.o(20141);
    }

    private FeatureFlags(int bits) {
        AppMethodBeat.i(20138);
        this.bits = bits;

        // Each test masks a single power of two; for example, bits 65 gives bit0 and bit6 true and
        // every other flag false.
        bit0 = (bits & 1) == 1;
        bit1 = (bits & 2) == 2;
        bit2 = (bits & 4) == 4;
        bit3 = (bits & 8) == 8;
        bit4 = (bits & 16) == 16;
        bit5 = (bits & 32) == 32;
        bit6 = (bits & 64) == 64;
        bit7 = (bits & 128) == 128;
        bit8 = (bits & 256) == 256;
        bit9 = (bits & 512) == 512;
        bit10 = (bits & 1024) == 1024;
        bit11 = (bits & 2048) == 2048;
        bit12 = (bits & 4096) == 4096;
        AppMethodBeat.o(20138);
    }

    @NonNull
    public static FeatureFlags fromBits(int bits) {
        AppMethodBeat.i(20125);
        FeatureFlags featureFlags = new FeatureFlags(bits);
        AppMethodBeat.o(20125);
        return featureFlags;
    }

    public int getBits() {
        return bits;
    }
}
