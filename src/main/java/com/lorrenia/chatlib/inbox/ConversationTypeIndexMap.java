/*
 * Maps a ConversationType ordinal to a case number in a table filled once when the class
 * initialises: PRIVATE is 1, GROUP is 2, and any unlisted type reads as the default 0.
 */
package com.lorrenia.chatlib.inbox;

import com.tencent.matrix.trace.core.AppMethodBeat;

import io.rong.imlib.model.Conversation;

public final class ConversationTypeIndexMap {
    public static final int[] $SwitchMap$io$rong$imlib$model$Conversation$ConversationType;

    static {
        AppMethodBeat.i(142584);
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType = new int[Conversation.ConversationType.values().length];
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType[Conversation.ConversationType.PRIVATE.ordinal()] = 1;
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType[Conversation.ConversationType.GROUP.ordinal()] = 2;
        AppMethodBeat.o(142584);
    }
}
