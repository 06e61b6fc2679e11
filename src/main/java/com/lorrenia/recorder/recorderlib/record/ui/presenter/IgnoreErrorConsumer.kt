/*
 * An RxJava error consumer that drops every throwable. Passing it as the onError handler still
 * avoids RxJava's OnErrorNotImplementedException.
 */
package com.lorrenia.recorder.recorderlib.record.ui.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    // The error is deliberately dropped.
    private fun ignoreError(it: Throwable) {
        AppMethodBeat.i(135192)

        AppMethodBeat.o(135192)
    }

    override fun accept(t: Throwable) {
        AppMethodBeat.i(135188)
        ignoreError(t)
        AppMethodBeat.o(135188)
    }

}
