/*
 * Hands the duet entrance, rInfo and source to a later reader through the sticky RxEventBus
 * channel. post replaces any earlier sticky value, and fetchLast reads the stored value once and
 * then clears it.
 */
package com.lorrenia.quasato.general.event

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.RxEventBus

// 用于合唱的时候传递不同的entrance
class DuetSourceEvent(val entrance: String? = "", val rInfo: String? = "", val duetSource: String? = "") {

    companion object {

        fun post(entrance: String, rInfo: String = "", duetSource: String = "") {
            AppMethodBeat.i(80647)
            RxEventBus.getInstance().removeSticky(DuetSourceEvent::class.java)
            RxEventBus.getInstance().postSticky(DuetSourceEvent(entrance, rInfo, duetSource))
            AppMethodBeat.o(80647)
        }


        fun fetchLast(): DuetSourceEvent? {

            AppMethodBeat.i(80659)
            var element: DuetSourceEvent? = null
            // element is set only if the subscription delivers a value before dispose. Otherwise
            // fetchLast returns null.
            RxEventBus.getInstance().observeSticky(DuetSourceEvent::class.java)
                .subscribe { it: DuetSourceEvent ->
                    element = it
                }
                .dispose()
            // After this removal, a second fetchLast finds nothing until the next post.
            RxEventBus.getInstance().removeSticky(DuetSourceEvent::class.java)
            AppMethodBeat.o(80659)

            return element
        }
    }

}
