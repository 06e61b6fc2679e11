/*
 * Stores the resolved link and, only when the params carry a video URL, hands them to the Facebook
 * video share and records a Facebook video share; with no video URL, nothing is shared or
 * recorded.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType

class FacebookVideoShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31427)
        params.link = resultShareLink
        if (!TextUtils.isEmpty(params.videoUrl)) {// Facebook share video
            ShareUtils.shareFacebookVideo(activity, params)
            ShareHelper2.recordShare(ShareType.TYPE_FACEBOOK_VIDEO.type)
        }
        AppMethodBeat.o(31427)
    }

}
