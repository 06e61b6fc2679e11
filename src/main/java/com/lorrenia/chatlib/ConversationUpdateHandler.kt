/*
 * A Boolean Consumer that posts a DeleteConversationEvent to the shared RxEventBus, with the
 * target id and conversation type that ChatMessageMapper derives from the category.
 */
package com.lorrenia.chatlib

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.quasato.chatinterfacelib.position.DeleteConversationEvent
import io.reactivex.functions.Consumer

internal class ConversationUpdateHandler(
    private val category: ChatCategory,
    private val targetId: Long
) : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        // A false result posts nothing.
        if (t) {
            RxEventBus.getInstance().post(
                DeleteConversationEvent(
                    ChatMessageMapper.toTargetId(category, targetId),
                    ChatMessageMapper.toConversationType(category)
                )
            )
        }
    }

}
