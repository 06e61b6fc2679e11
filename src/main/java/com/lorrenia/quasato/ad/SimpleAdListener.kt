/*
 * Partial AdListener2 that gives the load, show and close callbacks empty bodies, so subclasses
 * only need to handle the reward and failure callbacks.
 */
package com.lorrenia.quasato.ad

import com.tencent.matrix.trace.core.AppMethodBeat

abstract class SimpleAdListener : AdListener2 {

    override fun onAdLoaded(advProvider: AdProvider, pendingShow: Boolean) {
        AppMethodBeat.i(67056)
        AppMethodBeat.o(67056)
    }

    override fun onAdShown() {}

    override fun onAdClosed() {}
}
