/*
 * Stores the resolved link and passes title, content, link and image URL separately to
 * ShareUtils.shareTitledText, which composes the system share. No text is built here and no share
 * type is recorded.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams

class SystemShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31435)
        params.link = resultShareLink
        ShareUtils.shareTitledText(activity, params.title, params.content, params.link, params.imageUrl)
        AppMethodBeat.o(31435)
    }
}
