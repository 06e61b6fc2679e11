/*
 * JSON result with remain_solt and a stream token, both of which stay null when their keys are
 * absent.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.jalbetec.config.StreamTokenInfo2

class ParticipantPreBean {
    @JvmField
    @SerializedName("remain_solt")
    var remain_solt: Int? = null
    @JvmField
    @SerializedName("stream_token")
    var streamTokenInfo: StreamTokenInfo2? = null
}
