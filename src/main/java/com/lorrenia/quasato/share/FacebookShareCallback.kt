/*
 * Once the link is resolved, shares it through Facebook with the hashtag and the given callback
 * provider, then copies part or all of the hashtag for the user to paste. A Facebook share is
 * recorded even when the link is empty and nothing was opened.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import java.util.regex.Pattern

class FacebookShareCallback(private val params: ShareParams, private val activity: Activity, private val callback: ShareCallbackProvider?) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31425)
        params.link = resultShareLink
        if (!TextUtils.isEmpty(params.link)) {
            ShareUtils.shareLinkWithCallback(activity, params.link!!,
                    params.hashTag, callback)
        }

        // 复制 tagText
        if (!TextUtils.isEmpty(params.hashTag)) {
            // A hashtag without spaces is copied whole. Otherwise it is split once at the first
            // space and only the rest is copied, so "#tag more words" copies "more words". A
            // hashtag with only one part after splitting copies nothing.
            val hashtag = params.hashTag
            if (hashtag !=null && !hashtag.contains(" ")) {
                ShareHelper2.copyLink(hashtag)
            } else  {
                hashtag?.let {hashtagData->
                    val userNameSp = Pattern.compile(" ")
                    val userNameArray = hashtagData.split(userNameSp, 2)
                    if (userNameArray.size >= 2) {
                        ShareHelper2.copyLink(userNameArray[1])
                    }
                }

            }
        }
        ShareHelper2.recordShare(ShareType.TYPE_FACEBOOK.type)
        AppMethodBeat.o(31425)
    }
}
