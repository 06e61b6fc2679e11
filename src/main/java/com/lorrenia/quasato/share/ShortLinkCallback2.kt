/*
 * Adapts the short-link API reply to a ShortLinkCallback so the callback is handed a link in every
 * reported outcome: the server's short link when it is non-empty, otherwise the fallback link.
 * Server and network errors both resolve to the fallback, so platform callbacks never branch on
 * failure.
 */
package com.lorrenia.quasato.share

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareShortLink
import kotlin.jvm.internal.Ref

/**
 * The fallback sits in a Ref.ObjectRef and is read only when an outcome arrives, so a value the
 * caller stores in it after subscribing is the one used.
 */
class ShortLinkCallback2 constructor(private val callback: ShortLinkCallback, private val fallbackLink: Ref.ObjectRef<String>) : ApiSubscriber<ShareShortLink>() {

    override fun onServerError(code: Int, message: String?) {
        AppMethodBeat.i(31444)
        callback.onResult(fallbackLink.element)
        AppMethodBeat.o(31444)
    }

    override fun onNetworkError(tr: Throwable) {
        AppMethodBeat.i(31447)
        callback.onResult(fallbackLink.element)
        AppMethodBeat.o(31447)
    }

    override fun onData(shareShortLink: ShareShortLink) {
        AppMethodBeat.i(31442)
        handleLink(shareShortLink)
        AppMethodBeat.o(31442)
    }

    fun handleLink(model: ShareShortLink) {
        AppMethodBeat.i(31440)
        if (model.shareShortLink.isNullOrEmpty()) {
            callback.onResult(fallbackLink.element)
        } else {
            model.shareShortLink?.let { callback.onResult(it) }
        }
        AppMethodBeat.o(31440)
    }

    override fun onFinished() {

    }


}
