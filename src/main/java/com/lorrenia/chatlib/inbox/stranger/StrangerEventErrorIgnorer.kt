/*
 * Error consumer that silently discards any Throwable from MessageTarget events.
 */
package com.lorrenia.chatlib.inbox.stranger

import io.reactivex.functions.Consumer

internal object StrangerEventErrorIgnorer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
    }
}
