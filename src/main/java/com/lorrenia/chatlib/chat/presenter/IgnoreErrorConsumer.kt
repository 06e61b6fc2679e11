/*
 * Error consumer whose accept discards every Throwable without any action.
 */
package com.lorrenia.chatlib.chat.presenter

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
    }

}
