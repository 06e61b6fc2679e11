/*
 * Describes a live icon's optional label, gradient colors, image and size plus a numeric type, all
 * read by Gson from JSON.
 */
package com.lorrenia.quasato.live.model

import com.google.gson.annotations.SerializedName

data class LiveIcon(
    @field:SerializedName("lable") var lable: String?,
    @field:SerializedName("start_color") var bgStartColor: String?,
    @field:SerializedName("end_color") var bgEndColor: String?,
    @field:SerializedName("icon") var icon: String?,
    @field:SerializedName("icon_type") var iconType: Int,
    @field:SerializedName("icon_width") var iconWidth: Float,
    @field:SerializedName("icon_height") var iconHeight: Float) {

    /**
     * Named iconType values; the JSON keys start_color and end_color fill the bg-prefixed
     * properties.
     */
    companion object {
        const val ICON_TYPE_PIN = 1
        const val ICON_TYPE_MIC = 2
        const val ICON_TYPE_PK = 4
        const val ICON_TYPE_SUPERIOR_V = 7
    }

}
