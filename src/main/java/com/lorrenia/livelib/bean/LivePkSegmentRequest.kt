/*
 * Request body that Gson serializes as a uids list of user ids.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LivePkSegmentRequest(
    @SerializedName("uids")
    var uids:List<Long>)
