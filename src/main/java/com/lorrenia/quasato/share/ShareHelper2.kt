package com.lorrenia.quasato.share

import android.app.Activity
import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType

internal class ShareHelper2 {

    companion object {

        /**
         * Replaces params.link with the short link before building the body: title, content and
         * link, each on its own line; null parts are skipped.
         */
        private class EmailShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
            override fun onResult(shareLink: String) {
                AppMethodBeat.i(31432)
                params.apply {
                    link = shareLink
                }
                val sb = StringBuilder()
                params.title?.apply {
                    sb.append(this).append("\n")
                }
                params.content?.apply {
                    sb.append(this).append("\n")
                }
                params.link?.apply {
                    sb.append(this)
                }
                ShareUtils.shareTextByEmail(activity, sb.toString())
                recordShare(ShareType.TYPE_EMAIL.type)
                AppMethodBeat.o(31432)
            }
        }

        /**
         * The link goes to shareTwitter as its own argument, not in the text. The text keeps a
         * trailing newline when content is present.
         */
        private class TwitterShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
            override fun onResult(shareLink: String) {
                AppMethodBeat.i(31431)
                params.apply {
                    link = shareLink
                }
                val sb = StringBuilder()
                params.title?.apply {
                    sb.append(this).append("\n")
                }
                params.content?.apply {
                    sb.append(this).append("\n")
                }
                ShareUtils.shareTwitter(activity, sb.toString(), params.link, params.imageUrl)
                // The !! relies on this non-empty check.
                if (!TextUtils.isEmpty(params.hashTag)) {
                    copyLink(params.hashTag!!)
                }
                recordShare(ShareType.TYPE_TWITTER.type)
                AppMethodBeat.o(31431)
            }
        }

        private class YoutubeShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
            override fun onResult(shareLink: String) {
                AppMethodBeat.i(31430)
                params.apply {
                    link = shareLink
                }
                // Without a videoUrl nothing is shared, but the share is still recorded below.
                if (!TextUtils.isEmpty(params.videoUrl)) {
                    ShareUtils.shareYoutube(activity, params)
                }
                recordShare(ShareType.TYPE_YOUTUBE.type)
                AppMethodBeat.o(31430)
            }
        }
    }

}
