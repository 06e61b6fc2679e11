/*
 * Callback receiving the MessageModel of a clicked message.
 */
package com.lorrenia.chatlib.chat.intercept

import com.lorrenia.chatlib.chat.model.MessageModel

interface MessageClickListener {
    fun onMessageClicked(model: MessageModel)
}
