package com.lorrenia.chatlib.inbox.recall

import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.functions.Consumer

/**
 * Accepts and drops errors from the MissiveItem stream, so RxJava does not raise them as
 * unhandled.
 */
internal object ConversationErrorConsumer : Consumer<Throwable> {
    init {
        AppMethodBeat.i(142968)
        AppMethodBeat.o(142968)
    }

    override fun accept(throwable: Throwable) {
        AppMethodBeat.i(142961)
        AppMethodBeat.o(142961)
    }
}
