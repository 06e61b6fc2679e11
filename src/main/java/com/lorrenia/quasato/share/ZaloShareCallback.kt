/*
 * Builds a text of title, content and link on separate lines and shares it through Zalo, with the
 * image when an image URL is set and as plain text otherwise, then records a Zalo share.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType

class ZaloShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31437)
        params.link = resultShareLink
        // Null fields are skipped, so title "T", content null and link "L" give "T\nL".
        val spb = StringBuilder()
        if (params.title != null) {
            spb.append(params.title).append("\n")
        }
        if (params.content != null) {
            spb.append(params.content).append("\n")
        }
        if (params.link != null) {
            spb.append(params.link)
        }
        val sp = spb.toString()
        // Only this branch attaches an image; the text-only path goes through shareViaLinePackage.
        if (!TextUtils.isEmpty(params.imageUrl)) {
            ShareUtils.shareTextWithImageSecond(activity, sp, params.imageUrl!!)
        } else {
            ShareUtils.shareViaLinePackage(activity, sp)
        }
        ShareHelper2.recordShare(ShareType.TYPE_ZALO.type)
        AppMethodBeat.o(31437)
    }

}
