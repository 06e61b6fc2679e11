/*
 * Posts an EmptyEvent on RxEventBus when run; the scroll listener schedules its shared instance.
 */
package com.lorrenia.quasato.detail.ui

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.detail.event.EmptyEvent

internal class ScrollLogTask : Runnable {
    override fun run() {
        RxEventBus.getInstance().post(EmptyEvent())
    }

    companion object {
        val instance = ScrollLogTask()
    }
}
