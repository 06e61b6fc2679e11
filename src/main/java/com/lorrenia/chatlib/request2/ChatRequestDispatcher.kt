/*
 * Takes a batch of chat request messages and caches, by message type, whom or what each one
 * concerns. "chat" messages save the other party's user info, "group_invite" messages save the
 * group's details as a ShareInfo, and other types are ignored. accept forwards to
 * dispatchMessages, so the class can serve as an RxJava Consumer.
 */
package com.lorrenia.chatlib.request2

import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.invite.ChatRequestMessageList
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.quasato.ShareInfo
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessage
import io.reactivex.functions.Consumer
import io.rong.imlib.model.Conversation

class ChatRequestDispatcher : Consumer<ChatRequestMessageList> {
    @JvmName("postGroupInvite")
  private fun postGroupInvite(message: ChatRequestMessage) {
        // The group id goes into name, the group name into title, the image into path and the
        // GROUP conversation type name into url.
        ChatInfoCache.getInstance().saveGroup(ShareInfo().apply {
            extra = ""
            title = message.groupName
            name = message.groupId
            url = Conversation.ConversationType.GROUP.name
            path = message.image
        })
    }

    @JvmName("handleChatMessage")
  private fun handleChatMessage(message: ChatRequestMessage) {
        val selfToken = SelfChatHelper.getInstance().currentUserToken
        // If the sender or the receiver is null, the method returns without saving anything.
        message.sender?.also { sender ->
            message.receiver?.also { receiver ->
                // cache the other party of the conversation
                val candidate = when (selfToken) {
                    // For example, when the current token equals the sender's imId, the current
                    // user sent the message, so the receiver is saved; any other token saves the
                    // sender.
                    sender.imId -> receiver
                    else -> sender
                }
                ChatInfoCache.getInstance().saveUser(candidate)
            } ?: return
        } ?: return
    }

    @JvmName("dispatchMessages")
    fun dispatchMessages(list: ChatRequestMessageList) {
        // A null messages list dispatches nothing.
        list.messages?.forEach {
            when (it.type) {
                "chat" -> {
                    handleChatMessage(it)
                }
                "group_invite" -> {
                    postGroupInvite(it)
                }
            }
        }
    }

    override fun accept(list: ChatRequestMessageList) {
        dispatchMessages(list)
    }
}
