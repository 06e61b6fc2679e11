/*
 * Builds the ordered list of share channels with their counts, taking each channel's entry from
 * the share count list held by the application's common component and substituting a zero-count
 * model tagged with this provider's region code when none is found. Which channels are included
 * depends on the video, chorus and audio-only flags and on AppConfig.isStarm(). The list is sorted
 * before it is returned.
 */
package com.lorrenia.quasato.share

import com.lorrenia.config.AppConfig
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.share.model.ShareCountModel
import com.lorrenia.quasato.share.model.ShareType
import java.util.ArrayList

class ShareCountListProvider : ShareCountProvider {
    override fun getShareCounts(includeVideo: Boolean, includeChorus: Boolean, isNewUser: Boolean, isStarm: Boolean, isReadzone: Boolean, isAudioOnline: Boolean): ArrayList<ShareCountModel> {
        // When the component or its list is null, counts is null, every lookup below yields null,
        // and each included channel falls back to a zero-count model.
        val counts = QuasaToApplication.getApplicationComponent().commonComponent?.shareCountList?.toMutableList()
        val shareCounts = ArrayList<ShareCountModel>()
        shareCounts.add(counts?.find { it.shareType == ShareType.TYPE_FACEBOOK.type } ?: ShareCountModel(ShareType.TYPE_FACEBOOK.type, 0, regionCode))
        if (includeVideo) {
            shareCounts.add(counts?.find { it.shareType == ShareType.TYPE_FACEBOOK_VIDEO.type } ?: ShareCountModel(ShareType.TYPE_FACEBOOK_VIDEO.type, 0, regionCode))
        }
        // Instagram is included only when both flags are false; for example, includeChorus = true
        // leaves it out even if includeVideo is true.
        if (!includeChorus && !isAudioOnline) {
            shareCounts.add(counts?.find { it.shareType == ShareType.TYPE_INSTAGRAM.type } ?: ShareCountModel(ShareType.TYPE_INSTAGRAM.type, 0, regionCode))
        }

        shareCounts.add(counts?.find { it.shareType == ShareType.TYPE_WHATSAPP.type } ?: ShareCountModel(ShareType.TYPE_WHATSAPP.type, 0, regionCode))
        if (includeVideo) {
            shareCounts.add(counts?.find { it.shareType == ShareType.TYPE_YOUTUBE.type } ?: ShareCountModel(ShareType.TYPE_YOUTUBE.type, 0, regionCode))
        }

        if (!AppConfig.isStarm()) {
            shareCounts.add(counts?.find { it.shareType == ShareType.TYPE_TWITTER.type } ?: ShareCountModel(ShareType.TYPE_TWITTER.type, 0, regionCode))
        }

        shareCounts.add(counts?.find { it.shareType == ShareType.TYPE_MESSAGE.type } ?: ShareCountModel(ShareType.TYPE_MESSAGE.type, 0, regionCode))
        shareCounts.add(counts?.find { it.shareType == ShareType.TYPE_EMAIL.type } ?: ShareCountModel(ShareType.TYPE_EMAIL.type, 0, regionCode))

        // Sorting uses ShareCountModel's own Comparable ordering, so the final order comes from
        // that comparison rather than from the order of the add calls above.
        shareCounts.sort()

        return shareCounts
    }

    /**
     * Stamped on every fallback model created in getShareCounts.
     */
    override val regionCode: String = "TH"
}
