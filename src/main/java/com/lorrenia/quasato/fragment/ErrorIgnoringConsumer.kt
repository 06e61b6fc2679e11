/*
 * An Rx error consumer that discards every Throwable it receives.
 */
package com.lorrenia.quasato.fragment

import io.reactivex.functions.Consumer
internal object ErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(o: Throwable) {
        // do nothing
    }
}
