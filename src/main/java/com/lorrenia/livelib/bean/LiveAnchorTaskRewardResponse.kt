/*
 * Response wrapper whose data carries a LiveAnchorTaskRewardBean beside the BaseResponse fields,
 * null when the body has no data.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LiveAnchorTaskRewardResponse: BaseResponse() {

    @SerializedName("data")
    var data: LiveAnchorTaskRewardBean? = null

}
