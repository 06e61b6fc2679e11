/*
 * Wraps a response whose data key Gson maps into a LiveParticipantListBean; @Keep stops shrinking
 * from removing or renaming the class.
 */
package com.lorrenia.livelib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

@Keep
class LiveParticipantsResponse : BaseResponse() {
    @JvmField
    @SerializedName("data")
    var data: LiveParticipantListBean? = null

}
