package com.lorrenia.chatlib

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.chatinterfacelib.position.MessageTarget
import io.reactivex.functions.Action

/**
 * Posts a MessageTarget: flag 0 maps to 3, any other value maps to 4.
 */
internal class FlagEventRunnable(private val flag: Int) : Action {

    override fun run() {
        RxEventBus.getInstance().post(
            MessageTarget(
                if (flag == 0) {
                    3
                } else {
                    4
                }
            )
        )
    }
}
