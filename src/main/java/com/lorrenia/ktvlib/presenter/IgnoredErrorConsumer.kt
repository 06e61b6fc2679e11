/*
 * Swallows any throwable passed to it, so the error ends the stream silently.
 */
package com.lorrenia.ktvlib.presenter

import io.reactivex.functions.Consumer

internal object IgnoredErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}
