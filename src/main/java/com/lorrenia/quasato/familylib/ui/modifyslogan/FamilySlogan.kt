/*
 * Gson model of one slogan style: id, expiry in seconds, in-use flag, and icon and background
 * image sources loaded through Glide.
 */
package com.lorrenia.quasato.familylib.ui.modifyslogan

import com.google.gson.annotations.SerializedName

class FamilySlogan {
    @SerializedName(value = "slogan_id")
    var sloganId: Int? = null

    /**
     * Zero means no expiry; the row then shows a fixed text instead of a duration.
     */
    @SerializedName(value = "expire_time")
    var expireTime: Long = 0

    @SerializedName(value = "in_use")
    var inUse: Boolean? = null

    @JvmField
    @SerializedName(value = "android_icon")
    var androidIcon: String? = null

    @JvmField
    @SerializedName(value = "android_background")
    var androidBackground: String? = null
}
