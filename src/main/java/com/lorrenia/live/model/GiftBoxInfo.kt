/*
 * Describes a gift box parsed by Gson and builds its download URL, cache path and icon URL by
 * joining prefixes with the stored paths.
 */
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
     * Recomputed on each access, so it follows the current giftBaseUrl; a null imgBag appends the
     * text null.
     */
    val downloadUrl: String
        get() = GiftManager.giftBaseUrl + imgBag

    val localFilePath: String
        get() = GiftCacheManager.getInstance().folderPath + imgBag

    val iconUrl: String
        get() = GiftManager.giftBaseUrl + icon

}
