/*
 * Stores the resolved link, opens a Facebook link share with the hashtag, then copies the hashtag.
 * Both steps are skipped when the link is empty, so the hashtag is only copied after a link share,
 * while the Messenger share is recorded in every case.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType

class MessengerShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31428)
        params.link = resultShareLink
        if (!TextUtils.isEmpty(params.link)) {
            ShareUtils.shareLinkFacebook(activity, params.link ?: "", params.hashTag)
            // 复制 tagText
            if (!TextUtils.isEmpty(params.hashTag)) {
                ShareHelper2.copyLink(params.hashTag ?: "")
            }
        }
        ShareHelper2.recordShare(ShareType.TYPE_MESSENGER.type)
        AppMethodBeat.o(31428)
    }
}
