/*
 * Prints the stack trace of every Throwable it receives, like ErrorStackLogger.
 */
package com.lorrenia.chatlib

import io.reactivex.functions.Consumer

internal object StackTraceConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
