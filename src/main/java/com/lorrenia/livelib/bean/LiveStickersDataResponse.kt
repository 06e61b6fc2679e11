/*
 * Response whose data key holds the sticker category wrapper; its other fields come from
 * BaseResponse.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LiveStickersDataResponse : BaseResponse() {
    @SerializedName("data")
    var stickersData: LiveStickersData? = null
}
