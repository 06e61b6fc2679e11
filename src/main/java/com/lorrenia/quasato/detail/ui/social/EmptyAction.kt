/*
 * No-op Rx Action, passed as the completion callback of the send subscription.
 */
package com.lorrenia.quasato.detail.ui.social

import io.reactivex.functions.Action

internal object EmptyAction : Action {
    override fun run() {

    }
}
