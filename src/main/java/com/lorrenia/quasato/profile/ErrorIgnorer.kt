package com.lorrenia.quasato.profile

import i.b.c0.d

// Consumer that ignores the errors it receives.
private object ErrorIgnorer : d<Throwable> {
    // Ignore this error.
    override fun accept(t: Throwable) {
        // Do nothing.
    }

}
