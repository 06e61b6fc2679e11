/*
 * Response whose data key carries the suggestion items as a list, which is null when the key is
 * absent.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LiveSuggestResponse : BaseResponse() {

    @SerializedName("data")
    var data : List<LiveSuggestBean>? = null
}
