package com.lorrenia.quasato.share.ui

import io.reactivex.functions.Consumer

// Ignores the login result.
object NoOpBooleanConsumer : Consumer<Boolean> {
    /**
     * Used where only showing the login prompt matters.
     */
    override fun accept(t: Boolean) {

    }
}
