/*
 * Fills a table indexed by TabType ordinal so a switch on TabType can pick its branch by array
 * lookup: RECOMMEND gives 1, EXPERIENCE gives 2, and any other constant reads 0, the default case.
 */
package com.lorrenia.quasato.familylib.data;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.TabType;

// Ordinal lookup table used by switches over TabType.
public final class FamilyActivityTimers {
    public static final int[] $SwitchMap$com$lorrenia$quasato$general$bean$TabType;

    static {
        AppMethodBeat.i(145981);
        $SwitchMap$com$lorrenia$quasato$general$bean$TabType = new int[TabType.values().length];
        $SwitchMap$com$lorrenia$quasato$general$bean$TabType[TabType.RECOMMEND.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$general$bean$TabType[TabType.EXPERIENCE.ordinal()] = 2;
        AppMethodBeat.o(145981);
    }
}
