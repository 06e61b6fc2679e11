/*
 * Gson response wrapping a nullable list of popup entries and an optional cap on daily shows.
 */
package com.lorrenia.quasato.bean.RequestBean

import com.google.gson.annotations.SerializedName

data class OpenPromotionResponse(
        @SerializedName("popup")
        var popup: ArrayList<OpenPromotionDialogBean>? = null,

        @SerializedName("max_daily_show")
        var maxDailyShow: Int? = null
)
