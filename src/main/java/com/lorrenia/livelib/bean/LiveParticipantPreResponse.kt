/*
 * Wraps a response whose data key Gson maps into a ParticipantPreBean, left null when the key is
 * missing.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LiveParticipantPreResponse : BaseResponse() {
    @JvmField
    @SerializedName("data")
    var data: ParticipantPreBean? = null

}
