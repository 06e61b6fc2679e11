package com.lorrenia.recorder.recorderlib.chunk

import i.b.c0.d

/**
 * A single stateless instance; accept discards every Throwable without rethrowing.
 */
object IgnoreErrorConsumer : d<Throwable> {

    override fun accept(t: Throwable) {
        // errors are deliberately ignored
    }
}
