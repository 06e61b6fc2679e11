/*
 * An Action that, when run, posts MessageTarget(2) to the shared RxEventBus and takes no
 * parameters of its own.
 */
package com.lorrenia.chatlib

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.chatinterfacelib.position.MessageTarget
import io.reactivex.functions.Action

internal object DefaultEventRunnable : Action {

    override fun run() {
        RxEventBus.getInstance().post(
            MessageTarget(2)
        )
    }
}
