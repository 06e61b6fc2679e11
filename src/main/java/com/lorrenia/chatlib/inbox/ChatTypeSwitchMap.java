/*
 * Builds a lookup table from ChatCategory ordinal to a case number, filled once when the class
 * initialises: SINGLE gives 1 and GROUP gives 2.
 */
package com.lorrenia.chatlib.inbox;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.imsdk.entity.ChatCategory;

public final class ChatTypeSwitchMap {
    public static final int[] $SwitchMap$com$lorrenia$imsdk$entity$ChatType;

    static {
        AppMethodBeat.i(142604);
        // Sized from values(), so every category ordinal is a valid index.
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType = new int[ChatCategory.values().length];
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType[ChatCategory.SINGLE.ordinal()] = 1;
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType[ChatCategory.GROUP.ordinal()] = 2;
        AppMethodBeat.o(142604);
    }
}
