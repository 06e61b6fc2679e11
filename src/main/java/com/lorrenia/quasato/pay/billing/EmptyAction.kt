package com.lorrenia.quasato.pay.billing

import i.b.c0.a

/**
 * A no-op action. It is a single object because it holds no state.
 */
internal object EmptyAction : a {
    override fun run() {
    }
}
