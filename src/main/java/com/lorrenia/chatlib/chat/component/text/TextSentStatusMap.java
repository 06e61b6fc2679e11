/*
 * Builds a table indexed by Message.SentStatus ordinal: SENDING maps to 1, FAILED to 2, and every
 * other status stays 0, so a switch can branch on those two states.
 */
package com.lorrenia.chatlib.chat.component.text;

import io.rong.imlib.model.Message;

public final class TextSentStatusMap {
    // Case indices for switches over Message.SentStatus
    public static final int[] $SwitchMap$io$rong$imlib$model$Message$SentStatus;

    static {
        $SwitchMap$io$rong$imlib$model$Message$SentStatus = new int[Message.SentStatus.values().length];
        $SwitchMap$io$rong$imlib$model$Message$SentStatus[Message.SentStatus.SENDING.ordinal()] = 1;
        $SwitchMap$io$rong$imlib$model$Message$SentStatus[Message.SentStatus.FAILED.ordinal()] = 2;
    }
}
