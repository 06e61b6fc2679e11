/*
 * Stores the resolved short link in the params and passes them to ShareUtils.shareRemote; unlike
 * several other callbacks, this one records no share type.
 */
package com.lorrenia.quasato.share

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams

class SaveLinkShareCallback(private val params: ShareParams) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31433)
        params.link = resultShareLink
        ShareUtils.shareRemote(params)
        AppMethodBeat.o(31433)
    }
}
