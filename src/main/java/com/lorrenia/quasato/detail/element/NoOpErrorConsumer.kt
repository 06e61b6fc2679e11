/*
 * Accepts any Throwable and discards it; the only work done is the paired method-trace enter and
 * exit calls.
 */
package com.lorrenia.quasato.detail.element

import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.functions.Consumer

/**
 * Ignores errors of the follow-state request.
 */
internal object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppMethodBeat.i(47466)
        AppMethodBeat.o(47466)
    }
}
