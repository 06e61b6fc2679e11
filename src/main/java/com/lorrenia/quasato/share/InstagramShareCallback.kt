/*
 * Chooses what to send to Instagram once the link is resolved: video or audio content goes through
 * shareInstagram, and otherwise an image URL is resized and shared as an image. In both cases a
 * non-empty hashtag is copied to the clipboard under the share key.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.okhttp.ImageUrlResizer
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType

class InstagramShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31426)
        params.link = resultShareLink
        val emptyVideo = TextUtils.isEmpty(params.videoUrl)
        val emptyAudio = TextUtils.isEmpty(params.audioUrl)
        // Video or audio takes priority over the image. With none of the three present, nothing is
        // shared, yet the Instagram share is still recorded below.
        if (!emptyVideo || !emptyAudio) {
            ShareUtils.shareInstagram(activity, params)
            if (!params.hashTag.isNullOrEmpty()) {
                ResourceUtils.copyToClipboard(ShareConstants.getShareKey(), params.hashTag)
            }
        } else if (!TextUtils.isEmpty(params.imageUrl)) {
            val url = ImageUrlResizer.resizeUrlExact(params.imageUrl
                    ?: "", 1000)
            ShareUtils.shareImageUrl(activity, url)
            if (!params.hashTag.isNullOrEmpty()) {
                ResourceUtils.copyToClipboard(ShareConstants.getShareKey(), params.hashTag)
            }
        }
        ShareHelper2.recordShare(ShareType.TYPE_INSTAGRAM.type)
        AppMethodBeat.o(31426)
    }
}
