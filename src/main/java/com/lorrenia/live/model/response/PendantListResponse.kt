/*
 * Wraps the pendant list parsed from the "adList" key. Unlike the other responses here, it does
 * not extend BaseResponse.
 */
package com.lorrenia.live.model.response

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.PendantInfoModel

class PendantListResponse {

    @SerializedName("adList")
    var pendantList: List<PendantInfoModel>? = null

}
