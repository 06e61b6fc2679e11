package com.lorrenia.quasato.general.bean

import com.lorrenia.framework.utils.rx.RxEventBus

class ChatFinishEvent(var action: Runnable, var type: Int) {

    var received: Boolean = false

    companion object {

        const val TYPE_CHAT = 0
        const val TYPE_PARTY = 1
        const val TYPE_PLAY = 2
        const val TYPE_LIVE = 3

        // Posts the event; if no receiver marked it as received, the action runs right away
        @JvmStatic
        fun send(action: Runnable, type: Int = TYPE_CHAT) {
            val event = ChatFinishEvent(action, type)
            RxEventBus.getInstance().post(event)
            // Checked right after post returns, so only a receiver that sets received during post
            // keeps the action from running here.
            if (!event.received) {
                action.run()
            }
        }

        const val STAY_TIME = 20000
    }
}
