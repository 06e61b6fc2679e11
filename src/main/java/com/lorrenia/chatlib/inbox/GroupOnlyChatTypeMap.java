/*
 * Table indexed by ChatCategory ordinal in which only GROUP is marked, with 1. SINGLE and any
 * other category keep the array default of 0.
 */
package com.lorrenia.chatlib.inbox;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.imsdk.entity.ChatCategory;

public final class GroupOnlyChatTypeMap {
    public static final int[] $SwitchMap$com$lorrenia$imsdk$entity$ChatType;

    static {
        AppMethodBeat.i(142811);
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType = new int[ChatCategory.values().length];
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType[ChatCategory.GROUP.ordinal()] = 1;
        AppMethodBeat.o(142811);
    }
}
