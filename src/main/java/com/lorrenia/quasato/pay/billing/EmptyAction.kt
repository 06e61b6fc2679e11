/*
 * A do-nothing Rx Action, passed where a completion callback is required.
 */
package com.lorrenia.quasato.pay.billing

import io.reactivex.functions.Action

internal object EmptyAction : Action {
    override fun run() {
    }
}
