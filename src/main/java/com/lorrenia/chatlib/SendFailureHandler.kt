/*
 * An error Consumer that, on any Throwable, posts a ConversationInfo2 marked false to the shared
 * RxEventBus, with the conversation type first and then the target id, both derived from the
 * category by ChatMessageMapper.
 */
package com.lorrenia.chatlib

import com.lorrenia.chatlib.event.ConversationInfo2
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.imsdk.entity.ChatCategory
import io.reactivex.functions.Consumer

internal class SendFailureHandler(
    private val category: ChatCategory,
    private val targetId: Long
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        RxEventBus.getInstance()
            .post(
                ConversationInfo2(
                    ChatMessageMapper.toConversationType(category),
                    ChatMessageMapper.toTargetId(category, targetId),
                    false
                )
            )
    }
}
