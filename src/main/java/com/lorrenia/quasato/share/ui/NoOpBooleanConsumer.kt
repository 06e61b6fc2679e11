package com.lorrenia.quasato.share.ui

import i.b.c0.d

// Ignores the login result.
object NoOpBooleanConsumer : d<Boolean> {
    /**
     * Used where only showing the login prompt matters.
     */
    override fun accept(t: Boolean) {

    }
}
