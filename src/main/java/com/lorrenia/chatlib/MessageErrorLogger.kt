/*
 * Logs only each Throwable's message at debug level and drops the stack trace.
 */
package com.lorrenia.chatlib

import com.lorrenia.framework.utils.Logger
import io.reactivex.functions.Consumer

internal object MessageErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Logger.debug(t.message)
    }
}
