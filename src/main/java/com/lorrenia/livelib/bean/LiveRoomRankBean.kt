/*
 * A Gson-mapped rank display setting: a show flag as an int, a polling interval, and a rank string
 * that defaults to empty.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

class LiveRoomRankBean {
    @SerializedName("is_show")
    var isShow: Int = 0
    @SerializedName("polling_interval")
    var pollingInterval: Int = 0
    @SerializedName("rank")
    var rank: String = ""
}
