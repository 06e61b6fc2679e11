/*
 * Gson model of a feed icon: an integer type, a label with its color, and start and end background
 * colors, all kept as received strings.
 */
package com.lorrenia.quasato.ktv.bean.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class KtvFeedIcon {
    @JvmField
    @SerializedName("icon_type")
    var iconType = 0

    @JvmField
    @SerializedName("label")
    var label: String? = null

    @JvmField
    @SerializedName("bg_start_color")
    var bgStartColor: String? = null

    @JvmField
    @SerializedName("bg_end_color")
    var bgEndColor: String? = null

    /**
     * Read from the camelCase key labelColor, unlike the snake_case keys beside it.
     */
    @JvmField
    @SerializedName("labelColor")
    var labelColor: String? = null
}
