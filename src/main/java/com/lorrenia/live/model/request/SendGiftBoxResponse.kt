/*
 * Reply to sending a gift box: BaseResponse fields plus data carrying a gift id, rebate, type and
 * gift icon, each nullable so missing keys stay null.
 */
package com.lorrenia.live.model.request

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class SendGiftBoxResponse : BaseResponse() {
    @SerializedName("data")
    var data: SendGiftBoxData? = null

    data class SendGiftBoxData(
            @SerializedName("gift_id") var giftId: Int?,
            @SerializedName("rebate") var rebate: Int?,
            @SerializedName("type") var type: Int?,
            @SerializedName("gift_icon") var giftIcon: String?)
}
