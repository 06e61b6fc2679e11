/*
 * Response envelope built on BaseResponse, whose data holds the benefit sections, or null when the
 * JSON lacks it.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class PartyExclusiveBenefitsResponse : BaseResponse() {

    @SerializedName("data")
    var data: List<PartyExclusiveBenefitsListBean>? = null

}
