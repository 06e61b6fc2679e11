package com.lorrenia.quasato.profile

import io.reactivex.functions.Consumer

// Consumer that ignores the errors it receives.
private object ErrorIgnorer : Consumer<Throwable> {
    // Ignore this error.
    override fun accept(t: Throwable) {
        // Do nothing.
    }

}
