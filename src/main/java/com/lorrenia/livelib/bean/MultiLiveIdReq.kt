/*
 * Sends live ids as one string under the live_ids key, which is empty by default.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class MultiLiveIdReq(liveIds: String = "") {
    @SerializedName("live_ids")
    var liveIds = liveIds
        set(value) {
            field = value
        }
}
