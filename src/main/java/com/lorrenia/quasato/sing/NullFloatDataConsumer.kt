/*
 * Error handler that only writes a debug log line and does not rethrow the throwable.
 */
package com.lorrenia.quasato.sing

import com.lorrenia.framework.utils.AppLogger
import io.reactivex.functions.Consumer

object NullFloatDataConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        AppLogger.d("sing float data is null")
    }
}
