/*
 * Runs once the share link is known: stores it in the params, builds text from the title and
 * content, and copies that text plus the link to the clipboard under the share key, then shows a
 * toast. When the resulting link is empty, nothing is copied and no toast appears.
 */
package com.lorrenia.quasato.share

import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams

class ClipboardShareCallback(private val params: ShareParams) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31436)
        params.link = resultShareLink
        // Title and content are joined by a newline only when both are present, so title "Hi" and
        // content "Body" give "Hi\nBody". A missing title gives the content alone.
        val finalText: CharSequence?
        if (params.title.isNullOrEmpty()) {
            finalText = params.content
        } else {
            finalText = String.format(
                    "%s%s",
                    "${params.title}",
                    if (params.content.isNullOrEmpty()) "" else "\n${params.content}"
            )
        }

        // only text
        if (!TextUtils.isEmpty(params.link)) {
            // With no text, the link alone is copied; otherwise text "Hi\nBody" and link "L"
            // become "Hi\nBody\nL".
            if (finalText.isNullOrEmpty()) {
                ResourceUtils.copyToClipboard(
                        ShareConstants.getShareKey(),
                        String.format("%s", params.link)
                )
            } else {
                ResourceUtils.copyToClipboard(
                        ShareConstants.getShareKey(),
                        String.format("%s\n%s", finalText, params.link))
            }
            ToastUtils.showShort(ResourceUtils.getString(R.string.cz4))
        }
        AppMethodBeat.o(31436)
    }

}
