/*
 * Logs Rx errors from the PK result animation under the "live_pk" tag, and is used as a shared
 * onError Consumer. accept forwards each Throwable to logError, which writes the throwable's
 * toString.
 */
package com.lorrenia.livelib.room.view

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger
import io.reactivex.functions.Consumer

internal class PkErrorLogger : Consumer<Throwable> {
    companion object {
        @JvmStatic
        val instance: PkErrorLogger

        init {
            AppMethodBeat.i(130533)
            // The single shared instance is created when the companion object is initialized.
            instance = PkErrorLogger()
            AppMethodBeat.o(130533)
        }
    }

    override fun accept(t: Throwable) {
        AppMethodBeat.i(130523)
        logError(t)
        AppMethodBeat.o(130523)
    }

    fun logError(e: Throwable) {
        AppMethodBeat.i(130526)
        Logger.debugTagged("live_pk", e.toString())
        AppMethodBeat.o(130526)
    }
}
