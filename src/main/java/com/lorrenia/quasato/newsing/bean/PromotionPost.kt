/*
 * Gson-mapped promotion block holding a label, a background image, portrait strings and the post
 * it promotes, with every field nullable.
 */
package com.lorrenia.quasato.newsing.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.trend.bean.TrendResponseItemModel

class PromotionPost (

    @SerializedName("label") val label: String?,
    @SerializedName("back_img") val backImg: String?,
    @SerializedName("portraits") val portraits: List<String>?,
    @SerializedName("post") val post: TrendResponseItemModel?
) {
}
