/*
 * Builds the IN region's list of share platforms with their counts. getShareCounts copies the
 * cached count list from the application component. For each platform it includes, it takes the
 * first cached entry with that shareType, or a new zero-count entry tagged with regionCode when
 * none is cached. The restriction, guest and video flags and AppConfig.isStarm decide which
 * platforms appear, and the list is sorted before it is returned.
 */
package com.lorrenia.quasato.share

import com.lorrenia.config.AppConfig
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.share.model.ShareCountModel
import com.lorrenia.quasato.share.model.ShareType

class InShareCountProvider : ShareCountProvider {
    override val regionCode = "IN"

    override fun getShareCounts(
        showVideo: Boolean,
        isRestricted: Boolean,
        showExtra: Boolean,
        showMore: Boolean,
        showMessenger: Boolean,
        isGuest: Boolean
    ): ArrayList<ShareCountModel> {
        // toList copies the cached list, so later changes to it do not affect this call; if
        // commonComponent or its list is null, every entry below falls back to a zero count.
        val shareCountFromLocal = QuasaToApplication.getApplicationComponent().commonComponent?.shareCountList?.toList()

        val shareCountList: ArrayList<ShareCountModel> = arrayListOf()

        //whatsapp
        shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_WHATSAPP.type } ?: ShareCountModel(ShareType.TYPE_WHATSAPP.type, 0, regionCode))

        //facebook
        shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_FACEBOOK.type } ?: ShareCountModel(ShareType.TYPE_FACEBOOK.type, 0, regionCode))

        //instagram
        if (!isRestricted && !isGuest) {
            // Example: with isGuest true, showVideo false and isStarm false, Instagram is dropped
            // and the list holds 5 entries: WhatsApp, Facebook, message, Twitter and email.
            shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_INSTAGRAM.type } ?: ShareCountModel(ShareType.TYPE_INSTAGRAM.type, 0, regionCode))
        }

        //message
        shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_MESSAGE.type } ?: ShareCountModel(ShareType.TYPE_MESSAGE.type, 0, regionCode))

        //twitter
        if (!AppConfig.isStarm) {
            shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_TWITTER.type } ?: ShareCountModel(ShareType.TYPE_TWITTER.type, 0, regionCode))
        }

        //youtube
        if (showVideo) {
            shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_YOUTUBE.type } ?: ShareCountModel(ShareType.TYPE_YOUTUBE.type, 0, regionCode))
        }

        //others
        //email
        shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_EMAIL.type } ?: ShareCountModel(ShareType.TYPE_EMAIL.type, 0, regionCode))

        //facebook video
        if (showVideo) {
            shareCountList.add(shareCountFromLocal?.firstOrNull { it.shareType == ShareType.TYPE_FACEBOOK_VIDEO.type } ?: ShareCountModel(ShareType.TYPE_FACEBOOK_VIDEO.type, 0, regionCode))
        }

        shareCountList.sort()
        return shareCountList
    }
}
