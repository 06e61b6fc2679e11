/*
 * Response model extending BaseResponse, whose room ranking list is read from the data key into
 * roomData.
 */
package com.lorrenia.quasato.ktv.bean.feed

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData

class PartyRankTopRoomBean : BaseResponse() {
    @SerializedName("data")
    var roomData: List<PartyRankRoomData>? = null
}
