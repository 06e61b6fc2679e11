/*
 * One segment entry mapped by Gson; LivePkSegmentData prefixes its icon with baseUrl when the
 * entry is looked up.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LivePkSegmentInfo {

    @JvmField
    @SerializedName("id")
    var segmentId: String? = null
    @JvmField
    @SerializedName("icon")
    var segmentICon: String? = null
    @JvmField
    @SerializedName("score")
    var segmentScore: Long = 0

    @JvmField
    @SerializedName("name")
    var segmentName:String? = null

}
