/*
 * A stateless RxJava Consumer singleton for Boolean values; accept passes each value on to
 * consume, which records trace entry and exit and otherwise ignores it.
 */
package com.lorrenia.quasato.share.ui

import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.functions.Consumer

internal object BooleanConsumer : Consumer<Boolean> {
    init {
        AppMethodBeat.i(30276)
        AppMethodBeat.o(30276)
    }

    fun consume(bool: Boolean) {
        AppMethodBeat.i(30272)
        AppMethodBeat.o(30272)
    }

    public override fun accept(bool: Boolean) {
        AppMethodBeat.i(30271)
        consume(bool)
        AppMethodBeat.o(30271)
    }
}
