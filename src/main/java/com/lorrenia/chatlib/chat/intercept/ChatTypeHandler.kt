/*
 * Forwards each chat-type change to SelfChatHelper's resendMissive with the new type.
 */
package com.lorrenia.chatlib.chat.intercept

import com.lorrenia.chatlib.SelfChatHelper

internal class ChatTypeHandler : ChatTypeListener {

    override fun onChatTypeChanged(type: Int) {
        SelfChatHelper.getInstance().resendMissive(type)
    }
}
