/*
 * Builds the VN region's share platform list with counts. Each included platform takes the first
 * cached entry of its shareType from the application component's share count list, or a fresh
 * zero-count entry tagged with regionCode when none is cached. Zalo, Facebook, email, WhatsApp and
 * message are always included, so the list holds between 5 and 9 entries depending on the flags.
 */
package com.lorrenia.quasato.share

import com.lorrenia.config.AppConfig
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.share.model.ShareCountModel
import com.lorrenia.quasato.share.model.ShareType

class VnShareCountProvider : ShareCountProvider {

    override val regionCode = "VN"
    override fun getShareCounts(showVideo: Boolean,
                                isRestricted: Boolean,
                                showExtra: Boolean,
                                showMore: Boolean,
                                showMessenger: Boolean,
                                isGuest: Boolean): ArrayList<ShareCountModel> {
        val shareCountFromLocal = QuasaToApplication.getApplicationComponent().commonComponent?.shareCountList?.toList()

        val shareCountList: ArrayList<ShareCountModel> = arrayListOf()

        //zalo
        shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_ZALO.type } ?: ShareCountModel(ShareType.TYPE_ZALO.type, 0, regionCode))

        //facebook
        shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_FACEBOOK.type } ?: ShareCountModel(ShareType.TYPE_FACEBOOK.type, 0, regionCode))

        //videos
        if (showVideo) {
            // Both video platforms depend on the single showVideo flag; for example, showVideo
            // true for a guest with isStarm false gives 5 + 2 + Twitter = 8 entries.
            shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_YOUTUBE.type } ?: ShareCountModel(ShareType.TYPE_YOUTUBE.type, 0, regionCode))
            shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_FACEBOOK_VIDEO.type } ?: ShareCountModel(ShareType.TYPE_FACEBOOK_VIDEO.type, 0, regionCode))
        }

        //instagram
        if (!isRestricted && !isGuest) {
            shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_INSTAGRAM.type } ?: ShareCountModel(ShareType.TYPE_INSTAGRAM.type, 0, regionCode))
        }

        //email
        shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_EMAIL.type } ?: ShareCountModel(ShareType.TYPE_EMAIL.type, 0, regionCode))

        //twitter
        if (!AppConfig.isStarm) {
            // Fallback entries carry regionCode "VN", while a cached entry found by firstOrNull is
            // returned as the same instance, unchanged.
            shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_TWITTER.type } ?: ShareCountModel(ShareType.TYPE_TWITTER.type, 0, regionCode))
        }

        //whatsapp
        shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_WHATSAPP.type } ?: ShareCountModel(ShareType.TYPE_WHATSAPP.type, 0, regionCode))

        //message
        shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_MESSAGE.type } ?: ShareCountModel(ShareType.TYPE_MESSAGE.type, 0, regionCode))

        // Sorting uses ShareCountModel's ordering, so the add order above matters only between
        // entries that compare equal.
        shareCountList.sort()
        return shareCountList
    }
}
