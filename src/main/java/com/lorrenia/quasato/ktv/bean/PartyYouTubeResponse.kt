/*
 * Response wrapper for a list of video entries together with a link string, each null when the
 * JSON omits it.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class PartyYouTubeResponse : BaseResponse() {

    @SerializedName("data")
    var data: List<PartyYouTubeBean>? = null
    @SerializedName("link")
    var link: String? = null
}
