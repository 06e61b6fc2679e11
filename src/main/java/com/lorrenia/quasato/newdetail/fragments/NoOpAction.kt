/*
 * An RxJava Action whose run body is empty, used as a completion callback.
 */
package com.lorrenia.quasato.newdetail.fragments

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() {
    }
}
