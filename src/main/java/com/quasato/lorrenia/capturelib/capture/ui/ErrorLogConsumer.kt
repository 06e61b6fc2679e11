/*
 * Consumes Throwables from an RxJava stream and passes each one to logError. That call and the
 * object's init only record Matrix trace enter and exit markers.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.functions.Consumer as RxConsumer

private object ErrorLogConsumer : RxConsumer<Throwable> {
    override fun accept(e: Throwable) {
        AppMethodBeat.i(122286)
        logError(e)
        AppMethodBeat.o(122286)
    }

    private fun logError(e: Throwable) {
        AppMethodBeat.i(122289)
        AppMethodBeat.o(122289)
    }

    init {
        AppMethodBeat.i(122292)
        AppMethodBeat.o(122292)
    }
}
