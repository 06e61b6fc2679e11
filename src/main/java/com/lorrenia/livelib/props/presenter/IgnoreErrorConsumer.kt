/*
 * Discards every Throwable it receives, for Rx subscriptions whose errors should have no effect.
 */
package com.lorrenia.livelib.props.presenter

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ignoreError(t)
    }

    private fun ignoreError(t: Throwable) {
        // do nothing
    }

}
