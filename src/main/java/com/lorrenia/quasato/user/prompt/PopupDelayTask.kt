/*
 * Timer task whose run posts a sticky PendingHolder on RxEventBus.
 */
package com.lorrenia.quasato.user.prompt

import com.lorrenia.framework.utils.rx.RxEventBus
import java.util.TimerTask

class PopupDelayTask : TimerTask() {
    override fun run() {
        RxEventBus.getInstance().postSticky(PendingHolder())
    }
}
