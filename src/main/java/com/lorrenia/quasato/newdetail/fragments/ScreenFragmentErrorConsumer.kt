/*
 * A Consumer<Throwable> with an empty body, passed as the fragment's Rx error callback.
 */
package com.lorrenia.quasato.newdetail.fragments

import io.reactivex.functions.Consumer

internal object ScreenFragmentErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
