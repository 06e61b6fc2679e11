package com.lorrenia.quasato.fragment

import i.b.c0.d

/**
 * Accepts any Throwable and drops it, so whatever it is attached to fails silently.
 */
internal object ErrorIgnoringConsumer : d<Throwable> {
    override fun accept(o: Throwable) {
        // do nothing
    }
}
