package com.lorrenia.chatlib

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.chatinterfacelib.position.MessageTarget
import io.reactivex.functions.Action

/**
 * Posts a MessageTarget whose type is 3 for the stranger sessions' type, 4 for any other value.
 */
internal class FlagEventRunnable(private val flag: Int) : Action {

    override fun run() {
        RxEventBus.getInstance().post(
            MessageTarget(
                0, null,
                if (flag == SelfChatHelper.TYPE_STRANGER) {
                    3
                } else {
                    4
                }
            )
        )
    }
}
