/*
 * An RxJava Action that, when run, posts a ConversationTarget to the shared RxEventBus, carrying
 * the target id and conversation type that ChatMessageMapper derives from the category, plus
 * pinTs.
 */
package com.lorrenia.chatlib

import com.lorrenia.chatlib.event.ConversationTarget
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.imsdk.entity.ChatCategory
import io.reactivex.functions.Action

internal class ConversationPostRunnable(
    private val category: ChatCategory,
    private val targetId: Long,
    private val pinTs: Boolean
) : Action {

    override fun run() {
        RxEventBus.getInstance().post(
            ConversationTarget(
                ChatMessageMapper.toTargetId(category, targetId),
                ChatMessageMapper.toConversationType(category),
                pinTs
            )
        )
    }
}
