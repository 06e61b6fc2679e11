/*
 * Wraps the room configuration under the JSON "data" key of a BaseResponse.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LiveRoomConfigResponse:BaseResponse() {

    @SerializedName("data")
    var data: LiveRoomConfig? = null
}
