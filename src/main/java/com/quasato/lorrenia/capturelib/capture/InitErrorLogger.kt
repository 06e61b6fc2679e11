/*
 * RxJava error consumer that drops each Throwable it gets, so a subscription using it finishes
 * without crashing or reporting.
 */
package com.quasato.lorrenia.capturelib.capture

import io.reactivex.functions.Consumer

internal object InitErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        onError(t)
    }

    fun onError(t: Throwable) {
        // errors are ignored
    }
}
