/*
 * Error consumer that silently discards any Throwable from MissiveItem events.
 */
package com.lorrenia.chatlib.inbox.stranger

import io.reactivex.functions.Consumer

internal object StrangerInboxErrorIgnorer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
    }
}
