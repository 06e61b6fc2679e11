/*
 * A Consumer that accepts a Throwable and does nothing with it, so errors are dropped.
 */
package com.lorrenia.quasato.detail.exhibit

import io.reactivex.functions.Consumer

internal object ErrorConsumer : Consumer<Throwable> {
    private fun ignoreError(it: Throwable) {
    }

    override fun accept(it: Throwable) {
        ignoreError(it)
    }
}
