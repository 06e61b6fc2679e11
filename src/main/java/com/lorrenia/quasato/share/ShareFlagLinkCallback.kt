/*
 * Stores the resolved link and hands the params, the activity and the friendsOnly flag to
 * ShareUtils.shareToFriends. The flag passes through unchanged, and no share type is recorded
 * here.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams

class ShareFlagLinkCallback(private val params: ShareParams, private val friendsOnly: Boolean,
                            private val activity: Activity) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31434)
        params.link = resultShareLink
        ShareUtils.shareToFriends(friendsOnly, activity, params)
        AppMethodBeat.o(31434)
    }

}
