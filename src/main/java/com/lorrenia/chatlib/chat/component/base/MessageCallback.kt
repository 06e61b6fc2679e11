/*
 * Receives a message model through onMessage.
 */
package com.lorrenia.chatlib.chat.component.base

import com.lorrenia.chatlib.chat.model.MessageModel

interface MessageCallback {
    fun onMessage(model: MessageModel)
}
