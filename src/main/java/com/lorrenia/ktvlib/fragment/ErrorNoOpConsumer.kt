/*
 * An RxJava error consumer that silently ignores every throwable it receives.
 */
package com.lorrenia.ktvlib.fragment

import io.reactivex.functions.Consumer

internal object ErrorNoOpConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
