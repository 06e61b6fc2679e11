/*
 * Lookup table from ChatCategory ordinal to a case number, filled once at class initialisation:
 * SINGLE maps to 1, GROUP to 2, and any category not listed reads 0.
 */
package com.lorrenia.chatlib.mapping;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.imsdk.entity.ChatCategory;

public final class ChatEntityTypeMap {
    public static final int[] $SwitchMap$com$lorrenia$imsdk$entity$ChatType;

    static {
        AppMethodBeat.i(143570);
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType = new int[ChatCategory.values().length];
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType[ChatCategory.SINGLE.ordinal()] = 1;
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType[ChatCategory.GROUP.ordinal()] = 2;
        AppMethodBeat.o(143570);
    }
}
