/*
 * Response wrapper for a single video entry together with a link string, each null when absent.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class PartyYouTubeCheckResponse : BaseResponse(){

    @SerializedName("data")
    var data: PartyYouTubeBean? = null
    @SerializedName("link")
    var link: String? = null
}
