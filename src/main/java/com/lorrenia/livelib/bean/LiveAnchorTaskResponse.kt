/*
 * Gson reads the body's data object into a LiveAnchorTaskBean beside the BaseResponse fields; data
 * stays null when absent.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LiveAnchorTaskResponse : BaseResponse() {

    @SerializedName("data")
    var data: LiveAnchorTaskBean? = null
}
