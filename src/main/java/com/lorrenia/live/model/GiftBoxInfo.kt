package com.lorrenia.live.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.GiftManager
import com.lorrenia.live.module.gift.download.GiftCacheManager

data class GiftBoxInfo(@SerializedName("box_id") var boxId: Int?,
                       @SerializedName("icon") private val icon: String?,
                       @SerializedName("img_bag") var imgBag: String?,
                       @SerializedName("name") var name: String?,
                       @SerializedName("price") var price: Int?
) {

    /**
     * URLs and paths are plain concatenations. A null part becomes the text "null".
     */
    fun getDownloadUrl(): String {
        return GiftManager.giftBaseUrl + imgBag
    }

    /**
     * The same imgBag name is used for the download URL and the cache file.
     */
    fun getLocalFilePath(): String {
        return GiftCacheManager.getInstance().folderPath + imgBag
    }

    fun getIconUrl(): String {
        return GiftManager.giftBaseUrl + icon
    }

}
