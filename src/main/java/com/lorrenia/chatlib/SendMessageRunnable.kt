/*
 * Pairs with SendFailureHandler: both build ConversationInfo2 from the same ChatMessageMapper
 * conversions in type-then-id order, and only the last argument differs, true here and false
 * there, so listeners tell the two outcomes apart by it.
 */
package com.lorrenia.chatlib

import com.lorrenia.chatlib.event.ConversationInfo2
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.imsdk.entity.ChatCategory
import io.reactivex.functions.Action

/**
 * Posts a ConversationInfo2 event for the target, marked as successful.
 */
internal class SendMessageRunnable(
    private val category: ChatCategory,
    private val targetId: Long
) : Action {

    override fun run() {
        RxEventBus.getInstance()
            .post(
                ConversationInfo2(
                    ChatMessageMapper.toConversationType(category),
                    ChatMessageMapper.toTargetId(category, targetId),
                    true
                )
            )
    }
}
