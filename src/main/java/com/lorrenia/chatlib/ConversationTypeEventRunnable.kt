/*
 * An RxJava Action that, when run, posts a MessageTarget built from 1, the nullable targetId
 * passed through unchanged, and the category's raw value.
 */
package com.lorrenia.chatlib

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.quasato.chatinterfacelib.position.MessageTarget
import io.reactivex.functions.Action

internal class ConversationTypeEventRunnable(
    private val targetId: Long?,
    private val category: ChatCategory
) : Action {

    override fun run() {
        RxEventBus.getInstance().post(
            MessageTarget(
                1,
                targetId,
                category.value
            )
        )
    }
}
