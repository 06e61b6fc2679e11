package com.quasato.lorrenia.capturelib.previewandedit.ui

import com.lorrenia.framework.utils.Logger
import io.reactivex.functions.Consumer

// Logs a failure while producing the cover image
object VideoCoverErrorConsumer : Consumer<Throwable> {

    /**
     * Only the message is logged, at debug level; the stack trace is dropped.
     */
    override fun accept(throwable: Throwable) {
        logError(throwable)
    }

    fun logError(throwable: Throwable) {
        Logger.debug(throwable.message)
    }
}
