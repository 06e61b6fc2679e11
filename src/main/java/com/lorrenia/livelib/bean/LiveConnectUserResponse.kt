/*
 * Wraps the connect user payload: Gson reads data into a LiveConnectUserBean beside the
 * BaseResponse fields.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LiveConnectUserResponse : BaseResponse() {
    @SerializedName("data")
    @JvmField
    var data: LiveConnectUserBean? = null
}
