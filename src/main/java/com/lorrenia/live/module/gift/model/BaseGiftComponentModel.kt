/*
 * Wraps a gift with an id and tracks whether its animation resource is present locally, whether it
 * is selected, and its download state. The init block works out both the resource flag and the
 * download state once, at construction. Selection is filtered when it is written and again when it
 * is read, so a gift stored as selected reads as unselected once it becomes disabled.
 */
package com.lorrenia.live.module.gift.model

import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.download.GiftDownloader
import com.lorrenia.live.module.gift.view.select.IntimacyGiftView

open class BaseGiftComponentModel(@JvmField var id: Int, @JvmField var gift: GiftInfoModel) {

    var isAnimResourceDownloaded: Boolean = false

    // Disabled intimacy gifts and 3D gifts that can't be sent never count as selected
    var isSelected: Boolean = false
        get() = !(gift.isIntimacyGift() && IntimacyGiftView.isIntimacyGiftDisabled) && !(gift.is3DGift && !gift.isCanSend3DGift()) && field
        set(isSelected) {
            var isSelected = isSelected
            if (gift.isIntimacyGift()) {
                val info = gift.giftReceiveInfo?.intimacyUserInfo
                // An intimacy gift is refused when intimacy gifts are disabled, when the receiver
                // has no intimacy info, or when the receiver's level is below the unlock level;
                // for example, level 2 against an unlock level of 3 stores false.
                if (IntimacyGiftView.isIntimacyGiftDisabled || info == null || info.intimacyLevel < gift.unlockIntimacyLevel) {
                    isSelected = false
                }
            } else if (gift.is3DGift && !gift.isCanSend3DGift()) {
                isSelected = false
            }
            field = isSelected
        }

    /**
     * Holds one of the DOWNLOAD_STATE_ constants; init only ever sets NON or DOWNLOADED.
     */
    @DownloadState
    @JvmField
    var downloadState: Int = 0

    companion object {
        const val DOWNLOAD_STATE_NON = 0
        const val DOWNLOAD_STATE_DOWNLOADING = 1
        const val DOWNLOAD_STATE_DOWNLOADED = 2
    }

    init {
        // 3D gifts count as downloaded without any file check; full SVGA gifts count only when
        // their local file exists, and every other kind starts as false.
        isAnimResourceDownloaded = if (gift.is3DGift) {
            true
        } else if (gift.isSVGAFullGift()) {
            if (FileUtils.isFile(gift.localFilePath)) {
                true
            } else {
                false
            }
        } else {
            false
        }
        // Set independently of isAnimResourceDownloaded, from GiftDownloader's own check.
        downloadState = initDownloadState()
    }

    private fun initDownloadState(): Int {
        return if (GiftDownloader.isDownloaded(gift)) {
            DOWNLOAD_STATE_DOWNLOADED
        } else {
            DOWNLOAD_STATE_NON
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class DownloadState
}
