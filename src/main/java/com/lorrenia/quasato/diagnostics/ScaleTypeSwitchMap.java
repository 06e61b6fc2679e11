/*
 * Each `ScaleType` ordinal maps to case 1 or 2 for switches; ordinals of any other constants stay
 * 0.
 */
package com.lorrenia.quasato.diagnostics;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class ScaleTypeSwitchMap {
    // Maps each ScaleType ordinal to its switch case number.
    public static final int[] SCALE_MODE_SWITCH_MAP;

    static {
        AppMethodBeat.i(53467);
        SCALE_MODE_SWITCH_MAP = new int[ScaleType.values().length];
        SCALE_MODE_SWITCH_MAP[ScaleType.CENTER_CROP.ordinal()] = 1;
        SCALE_MODE_SWITCH_MAP[ScaleType.CENTER_INSIDE.ordinal()] = 2;
        AppMethodBeat.o(53467);
    }
}
