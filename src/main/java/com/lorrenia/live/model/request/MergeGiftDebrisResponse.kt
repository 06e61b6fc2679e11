/*
 * Reply to a debris merge: BaseResponse fields plus a data object whose icon key maps to giftIcon,
 * staying null when absent.
 */
package com.lorrenia.live.model.request

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class MergeGiftDebrisResponse : BaseResponse() {
    @SerializedName("data")
    var data: MergeGiftDebrisData? = null

    data class MergeGiftDebrisData(@SerializedName("icon") var giftIcon: String?)
}
