/*
 * Sends a post share by building PostShareMessage content from the given bean, which may be null.
 */
package com.lorrenia.chatlib.bean.sender

import com.lorrenia.chatlib.bean.message.PostShareMessage
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import io.rong.imlib.model.Conversation

class SharePostMessageSender(targetId: String?, chatType: Conversation.ConversationType, chatShareBean: ChatShareBean?) :
        BaseMessageSender(targetId, chatType, PostShareMessage.CREATOR.obtain(chatShareBean))
