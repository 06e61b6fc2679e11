/*
 * An RxJava error consumer that writes the throwable's toString to the debug log. That text gives
 * the class and message but no stack trace.
 */
package com.lorrenia.recorder.recorderlib.record.ui.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    private fun logError(it: Throwable) {
        AppMethodBeat.i(135148)
        Logger.debug(it.toString())
        AppMethodBeat.o(135148)
    }

    override fun accept(t: Throwable) {
        AppMethodBeat.i(135146)
        logError(t)
        AppMethodBeat.o(135146)
    }

}
