/*
 * Mutable holder pairing a Conversation.ConversationType and target id with an enabled flag. The
 * constructor sets all three public fields, which stay writable afterwards.
 */
package com.lorrenia.chatlib.event;

import io.rong.imlib.model.Conversation;

public class ConversationInfo2 {

    public Conversation.ConversationType conversationType;
    public String targetId;
    public boolean enabled;

    public ConversationInfo2(Conversation.ConversationType conversationType, String targetId, boolean enabled) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.enabled = enabled;
    }
}
