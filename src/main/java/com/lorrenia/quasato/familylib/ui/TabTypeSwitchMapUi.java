/*
 * Builds two identical ordinal-to-case tables for TabType, each sized to the enum's constant count
 * so every ordinal is a valid index. RECOMMEND maps to 1 and EXPERIENCE to 2 in both tables, and
 * any other constant reads 0.
 */
package com.lorrenia.quasato.familylib.ui;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.TabType;

// Ordinal lookup tables used by switches over TabType.
public final class TabTypeSwitchMapUi {
    public static final int[] $SwitchMap$com$lorrenia$quasato$general$bean$TabType;
    public static final int[] $SwitchMap$com$lorrenia$quasato$general$bean$TabType$;

    static {
        AppMethodBeat.i(146846);
        $SwitchMap$com$lorrenia$quasato$general$bean$TabType = new int[TabType.values().length];
        TabType recommend = TabType.RECOMMEND;
        $SwitchMap$com$lorrenia$quasato$general$bean$TabType[recommend.ordinal()] = 1;
        TabType experience = TabType.EXPERIENCE;
        $SwitchMap$com$lorrenia$quasato$general$bean$TabType[experience.ordinal()] = 2;
        // The second table repeats the first's entries through the same local constants, so a
        // switch reading either array branches the same way.
        $SwitchMap$com$lorrenia$quasato$general$bean$TabType$ = new int[TabType.values().length];
        $SwitchMap$com$lorrenia$quasato$general$bean$TabType$[recommend.ordinal()] = 1;
        $SwitchMap$com$lorrenia$quasato$general$bean$TabType$[experience.ordinal()] = 2;
        AppMethodBeat.o(146846);
    }
}
