package com.lorrenia.quasato.locker.impl

import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.locker.domain.model.LockerMessage
import com.lorrenia.quasato.locker.source.LockerMessageSource

import io.reactivex.Observable

/**
 * The lock screen's message card: the latest conversation (sender avatar and name, last message)
 * with the total unread count, opening the chat inbox. Nothing is emitted, and the stream fails,
 * when there is nothing unread.
 */
class UnreadLockerMessageSource : LockerMessageSource {

    override fun fetchMessages(): Observable<LockerMessage> {
        return ChatServiceProxy.getConversationUnreadCount()
            .take(1)
            .flatMap { unread ->
                if (unread <= 0) {
                    Observable.error<LockerMessage>(Exception("No unread message"))
                } else {
                    ChatServiceProxy.getLatestConversation()
                        .take(1)
                        .map { conversation ->
                            val sender = ChatServiceProxy.getUserInfo(conversation.targetImId)
                            LockerMessage(
                                sender?.portraitUri?.toString(),
                                sender?.name,
                                conversation.lastMessage,
                                DeepLinkUtils.getChatInboxUrl(),
                                unread
                            )
                        }
                }
            }
    }
}
