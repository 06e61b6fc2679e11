package com.lorrenia.chatlib

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.chatinterfacelib.position.Counter
import io.reactivex.functions.Action

/**
 * Posts a Counter: the stranger sessions' type maps to 1, any other value maps to 2.
 */
internal class ToggleEventRunnable(private val toggle: Int) : Action {

    override fun run() {
        RxEventBus.getInstance()
            .post(Counter(if (toggle == SelfChatHelper.TYPE_STRANGER) 1 else 2))
    }
}
