/*
 * An Rx consumer that closes the voice guide MeasuredPopup when the timer in ChatPrivateFragment
 * emits.
 */
package com.lorrenia.chatlib.chat

import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.functions.Consumer

internal class DismissConsumer(private val popup: MeasuredPopup) : Consumer<Long> {

    fun dismissPopup(t: Long) {
        AppMethodBeat.i(139207)
        // The timer value is ignored, and dismiss runs only when the popup is still showing.
        if (popup.isShowing) {
            popup.dismiss()
        }
        AppMethodBeat.o(139207)
    }

    override fun accept(t: Long) {
        AppMethodBeat.i(139202)
        dismissPopup(t)
        AppMethodBeat.o(139202)
    }

}
