/*
 * Holds lookup tables, one per enum, that turn a constant's ordinal into a fixed small number for
 * branching on chat and messaging enums. Each array is sized to its enum's values() length and
 * filled once in the static initializer when the class loads, so any constant indexes within
 * range. Constants that are not listed keep the default 0.
 */
package com.lorrenia.chatlib;

import com.lorrenia.imsdk.entity.ChatCategory;
import com.lorrenia.imsdk.entity.MissiveStatus;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;

/**
 *
 * 由javac生成，用于支持Java的枚举类switch语句
 */
public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$lorrenia$imsdk$entity$ChatType;
    public static final int[] $SwitchMap$io$rong$imlib$model$Conversation$ConversationType;
    public static final int[] $SwitchMap$io$rong$imlib$model$Message$MessageDirection;
    public static final int[] $SwitchMap$com$lorrenia$imsdk$entity$SendState;
    public static final int[] $SwitchMap$io$rong$imlib$model$Message$SentStatus;
    public static final int[] $SwitchMap$io$rong$imlib$model$MentionedInfo$MentionedType;

    static {
        // Numbers are assigned by position in this block, not by ordinal. Reordering an enum moves
        // the index a constant reads from but not the number it maps to.
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType = new int[ChatCategory.values().length];
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType[ChatCategory.SINGLE.ordinal()] = 1;
        $SwitchMap$com$lorrenia$imsdk$entity$ChatType[ChatCategory.GROUP.ordinal()] = 2;
        // Only PRIVATE and GROUP get numbers; any other ConversationType constant reads 0.
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType = new int[Conversation.ConversationType.values().length];
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType[Conversation.ConversationType.PRIVATE.ordinal()] = 1;
        $SwitchMap$io$rong$imlib$model$Conversation$ConversationType[Conversation.ConversationType.GROUP.ordinal()] = 2;
        $SwitchMap$io$rong$imlib$model$Message$MessageDirection = new int[Message.MessageDirection.values().length];
        $SwitchMap$io$rong$imlib$model$Message$MessageDirection[Message.MessageDirection.SEND.ordinal()] = 1;
        $SwitchMap$io$rong$imlib$model$Message$MessageDirection[Message.MessageDirection.RECEIVE.ordinal()] = 2;
        // Three send states map to 1 to 3. For example, FAILURE looks up its own ordinal and
        // yields 3, whatever position it holds in MissiveStatus.
        $SwitchMap$com$lorrenia$imsdk$entity$SendState = new int[MissiveStatus.values().length];
        $SwitchMap$com$lorrenia$imsdk$entity$SendState[MissiveStatus.PROCEED.ordinal()] = 1;
        $SwitchMap$com$lorrenia$imsdk$entity$SendState[MissiveStatus.SUCCEED.ordinal()] = 2;
        $SwitchMap$com$lorrenia$imsdk$entity$SendState[MissiveStatus.FAILURE.ordinal()] = 3;
        $SwitchMap$io$rong$imlib$model$Message$SentStatus = new int[Message.SentStatus.values().length];
        $SwitchMap$io$rong$imlib$model$Message$SentStatus[Message.SentStatus.SENDING.ordinal()] = 1;
        $SwitchMap$io$rong$imlib$model$Message$SentStatus[Message.SentStatus.SENT.ordinal()] = 2;
        $SwitchMap$io$rong$imlib$model$Message$SentStatus[Message.SentStatus.FAILED.ordinal()] = 3;
        // Only ALL and PART are listed, so any other MentionedType constant reads 0.
        $SwitchMap$io$rong$imlib$model$MentionedInfo$MentionedType = new int[MentionedInfo.MentionedType.values().length];
        $SwitchMap$io$rong$imlib$model$MentionedInfo$MentionedType[MentionedInfo.MentionedType.ALL.ordinal()] = 1;
        $SwitchMap$io$rong$imlib$model$MentionedInfo$MentionedType[MentionedInfo.MentionedType.PART.ordinal()] = 2;
    }
}
