/*
 * Rx error consumer that silently drops every error it receives.
 */
package com.lorrenia.quasato.message.list

import io.reactivex.functions.Consumer

internal object ErrorIgnoreConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        //ignore
    }

}
