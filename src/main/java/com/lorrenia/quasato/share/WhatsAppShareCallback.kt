/*
 * Builds a message of title, content and link on separate lines and sends it to WhatsApp with the
 * best attachment available, then copies the hashtag and records a WhatsApp share. The attachment
 * is chosen by a fixed priority, and the share is recorded whichever path was taken.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.growth.purse.TaskRewardManager
import com.lorrenia.quasato.share.ShareHelper2.Companion.ShortLinkCallback
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType

class WhatsAppShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
    override fun onResult(resultShareLink: String) {
        AppMethodBeat.i(31419)
        params.link = resultShareLink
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
        // Local file paths may come in the extra bundle under "extra_key_files_path"; when
        // present, they win over every URL.
        val filePath = params.extra?.getStringArrayList("extra_key_files_path")
        val realSp = spb.toString()
        if (!ListUtils.isEmpty(filePath)) {
            ShareUtils.shareImages(activity, realSp, filePath!!.toList())
        } else if (params.withApk && ShareApkManager.isApkFilePresent && TaskRewardManager.isInSpecialRegion()) {
            ShareUtils.shareImageUrlWithText(activity, realSp, params.imageUrl)
        } else if (!TextUtils.isEmpty(params.coverUrl)) {
            ShareUtils.shareTextWithImage(activity, realSp, params.coverUrl ?: "")
        } else if (!TextUtils.isEmpty(params.imageUrl)) {
            ShareUtils.shareTextWithImage(activity, realSp, params.imageUrl ?: "")
        } else {
            ShareUtils.shareWhatsApp(activity, realSp)
        }
        // 复制 tagText
        if (!TextUtils.isEmpty(params.hashTag)) {
            ShareHelper2.copyLink(params.hashTag!!)
        }
        ShareHelper2.recordShare(ShareType.TYPE_WHATSAPP.type)
        AppMethodBeat.o(31419)
    }
}
