/*
 * Wraps the Gson-parsed payload of a stream creation reply: a nested Data holding the call limit,
 * stream list, push URL and switch flag.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.live.model.StreamInfoModel

class CreateStreamInfoResponse {
    @SerializedName("data")
    var data: Data? = null

    /**
     * Every field is nullable with no default, so callers must check each for null.
     */
    data class Data(
            @SerializedName("call_limit") var callLimit: Int?,
            @SerializedName("stream_info") var streamInfo: List<StreamInfoModel>?,
            @SerializedName("push_url") var pushUrl: String?,
            @SerializedName("switch_stream") var switchStream: Int?
    )
}
