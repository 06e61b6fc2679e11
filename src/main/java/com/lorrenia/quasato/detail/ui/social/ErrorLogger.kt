/*
 * Rx error Consumer whose body is empty, so any Throwable passed to it is dropped.
 */
package com.lorrenia.quasato.detail.ui.social

import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
