/*
 * Fills two separate but identical tables indexed by ConversationType ordinal. Each gives 1 for
 * PRIVATE, 2 for GROUP and the int default 0 for any other type.
 */
package com.lorrenia.chatlib.inbox;

import com.tencent.matrix.trace.core.AppMethodBeat;

import io.rong.imlib.model.Conversation;

public final class ConversationTypeDualMap {
    public static final int[] $SwitchMap$io$rong$imlib$model$Conversation$ConversationType;
    public static final int[] $SwitchMap$io$rong$imlib$model$Conversation$ConversationType$;

    static {
        // Matrix trace entry marker; the matching exit call at the end of the block uses the same
        // id.
        AppMethodBeat.i(142812);
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType = new int[Conversation.ConversationType.values().length];
        // PRIVATE and GROUP are read once into locals and reused to fill both tables.
        Conversation.ConversationType privateType = Conversation.ConversationType.PRIVATE;
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType[privateType.ordinal()] = 1;
        Conversation.ConversationType groupType = Conversation.ConversationType.GROUP;
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType[groupType.ordinal()] = 2;
        // The second array is allocated on its own, so a write to one table never changes the
        // other.
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType$ = new int[Conversation.ConversationType.values().length];
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType$[privateType.ordinal()] = 1;
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType$[groupType.ordinal()] = 2;
        AppMethodBeat.o(142812);
    }
}
