package com.lorrenia.live.model

import com.google.gson.annotations.SerializedName

/**
 * Desc: 宝箱列表响应
 */
data class GiftBoxListResponse(
        @SerializedName("box_list") var boxList: List<GiftBoxInfo>?,
        @SerializedName("base_url") var baseUrl: String?
)
