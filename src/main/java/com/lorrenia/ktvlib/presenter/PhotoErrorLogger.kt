/*
 * Logs a throwable's message at critical level under a fixed tag and does nothing else.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.utils.Logger
import io.reactivex.functions.Consumer

object PhotoErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.criticalTagged("BuildModifyPresenterImpl", it.message)
    }
}
