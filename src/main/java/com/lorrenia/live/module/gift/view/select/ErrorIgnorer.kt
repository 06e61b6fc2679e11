package com.lorrenia.live.module.gift.view.select

import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.functions.Consumer

/**
 * Error consumer for the gift list stream; errors are deliberately dropped.
 */
object ErrorIgnorer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        AppMethodBeat.i(70963)
        ignoreError(e)
        AppMethodBeat.o(70963)
    }

    /**
     * Holds only the trace marks. The error is neither logged nor rethrown.
     */
    private fun ignoreError(e: Throwable) {
        AppMethodBeat.i(70967)
        AppMethodBeat.o(70967)
    }
}
