/*
 * Carries a contribution ranking as a list of StarModel under the "data" key.
 */
package com.lorrenia.live.model.response

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.StarModel

class RankContributionResponse : BaseResponse() {
    @SerializedName("data")
    var data: List<StarModel>? = null
}
