/*
 * Error consumer that silently discards any Throwable from Counter events.
 */
package com.lorrenia.chatlib.inbox.stranger

import io.reactivex.functions.Consumer

internal object StrangerSilentErrorIgnorer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
    }
}
