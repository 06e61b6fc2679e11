package com.lorrenia.ktvlib.fragment

import i.b.c0.d

/**
 * Swallows every error it receives, so the failure is not reported anywhere.
 */
internal object ErrorNoOpConsumer : d<Throwable> {
    override fun accept(t: Throwable) {
    }
}
