/*
 * Builds the share menu list for the global region: each platform gets the first matching cached
 * share count, or a zero-count model tagged with regionCode when none matches. Facebook, WhatsApp,
 * Message and Email are always present; Instagram, Facebook video, YouTube and Twitter depend on
 * the flags and AppConfig.isStarm. The list is sorted before it is returned.
 */
package com.lorrenia.quasato.share

import com.lorrenia.config.AppConfig
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.share.model.ShareCountModel
import com.lorrenia.quasato.share.model.ShareType

/**
 * 国际版分享菜单
 *
 */
class ShareCountProviderGlobal : ShareCountProvider {

    /**
     * Put on every placeholder this provider creates, as one comma-joined string.
     */
    override val regionCode
        get() = "US,GB,AU,US,IE"

    override fun getShareCounts(isVideo: Boolean, isInstagramSupported: Boolean, isSnapchatSupported: Boolean, isMessengerSupported: Boolean, isWithGoogle: Boolean, isHideInstagramStory: Boolean): ArrayList<ShareCountModel> {
        val commonComponent = QuasaToApplication.getApplicationComponent().commonComponent
        // A null component or list leaves counts null, so every entry falls back to a zero-count
        // placeholder; firstOrNull keeps only the first match per type.
        val counts: List<ShareCountModel>? = commonComponent?.shareCountList?.toMutableList()
        val result = ArrayList<ShareCountModel>()

        result.add(
            counts?.firstOrNull { it.shareType == ShareType.TYPE_FACEBOOK.type }
                    ?: ShareCountModel(ShareType.TYPE_FACEBOOK.type, 0, regionCode))

        result.add(
            counts?.firstOrNull { it.shareType == ShareType.TYPE_WHATSAPP.type }
                ?: ShareCountModel(ShareType.TYPE_WHATSAPP.type, 0, regionCode))
        result.add(
            counts?.firstOrNull { it.shareType == ShareType.TYPE_MESSAGE.type }
                    ?: ShareCountModel(ShareType.TYPE_MESSAGE.type, 0, regionCode))

        // Added only when both flags are false; e.g. isInstagramSupported = true leaves Instagram
        // out.
        if (!(isInstagramSupported || isHideInstagramStory)) { // 加一层instagram是否接入
            result.add(
                counts?.firstOrNull { it.shareType == ShareType.TYPE_INSTAGRAM.type }
                    ?: ShareCountModel(ShareType.TYPE_INSTAGRAM.type, 0, regionCode))
        }

        if (isVideo) {
            result.add(
                counts?.firstOrNull { it.shareType == ShareType.TYPE_FACEBOOK_VIDEO.type }
                    ?: ShareCountModel(ShareType.TYPE_FACEBOOK_VIDEO.type, 0, regionCode)
            )

            result.add(
                counts?.firstOrNull { it.shareType == ShareType.TYPE_YOUTUBE.type }
                    ?: ShareCountModel(ShareType.TYPE_YOUTUBE.type, 0, regionCode)
            )
        }
        result.add(
            counts?.firstOrNull { it.shareType == ShareType.TYPE_EMAIL.type }
                ?: ShareCountModel(ShareType.TYPE_EMAIL.type, 0, regionCode))

        if (!AppConfig.isStarm) {
            result.add(
                counts?.firstOrNull { it.shareType == ShareType.TYPE_TWITTER.type }
                    ?: ShareCountModel(ShareType.TYPE_TWITTER.type, 0, regionCode))
        }

        // 排序
        result.sort()
        // The list holds 4 to 8 entries. Sorting follows ShareCountModel's own ordering and is
        // stable, so the add order only decides ties.
        return result
    }

}
