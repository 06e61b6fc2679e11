/*
 * Response envelope built on BaseResponse, whose data holds one reward payload, or null when
 * absent.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class PartyExclusiveBenefitsRewardResponse : BaseResponse() {

    @SerializedName("data")
    var data: PartyExclusiveBenefitsRewardBean? = null

}
