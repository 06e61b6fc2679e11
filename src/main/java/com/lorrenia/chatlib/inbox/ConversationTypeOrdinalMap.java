/*
 * Holds a ConversationType-ordinal table built once in the static block, between Matrix trace
 * entry and exit calls. PRIVATE maps to 1, GROUP to 2, and any other type to 0.
 */
package com.lorrenia.chatlib.inbox;

import com.tencent.matrix.trace.core.AppMethodBeat;

import io.rong.imlib.model.Conversation;

public final class ConversationTypeOrdinalMap {
    public static final int[] $SwitchMap$io$rong$imlib$model$Conversation$ConversationType;

    static {
        AppMethodBeat.i(142763);
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType = new int[Conversation.ConversationType.values().length];
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType[Conversation.ConversationType.PRIVATE.ordinal()] = 1;
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType[Conversation.ConversationType.GROUP.ordinal()] = 2;
        AppMethodBeat.o(142763);
    }
}
