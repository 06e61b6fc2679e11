/*
 * Carries one MessageModel in a final field that only the constructor sets.
 */
package com.lorrenia.chatlib.event;

import com.lorrenia.chatlib.chat.model.MessageModel;

public class MessageWrapper {
    public final MessageModel message;

    public MessageWrapper(MessageModel message) {
        this.message = message;
    }
}
