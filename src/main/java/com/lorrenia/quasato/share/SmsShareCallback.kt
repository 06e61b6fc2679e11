/*
 * Builds an SMS body from title, content and link, each on its own line, opens the SMS share with
 * it, and records a message share.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType

class SmsShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31429)
        params.link = resultShareLink
        // Only null fields are skipped; an empty title or content still adds a blank line. For
        // example, title null, content "C" and link "L" give "C\nL".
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
        ShareUtils.shareBySms(activity, sp)
        ShareHelper2.recordShare(ShareType.TYPE_MESSAGE.type)
        AppMethodBeat.o(31429)
    }
}
