package com.lorrenia.chatlib.inbox.recall

import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.functions.Consumer

/**
 * Accepts and drops errors from the MessageTarget stream, so they do not reach RxJava's
 * unhandled-error path.
 */
internal object ConversationRefreshErrorConsumer : Consumer<Throwable> {
    init {
        AppMethodBeat.i(142984)
        AppMethodBeat.o(142984)
    }

    override fun accept(throwable: Throwable) {
        AppMethodBeat.i(142980)
        AppMethodBeat.o(142980)
    }
}
