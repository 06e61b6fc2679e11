/*
 * Holds one page of a star ranking of rooms parsed from JSON inside a BaseResponse, with paging
 * numbers, an update time, the room entries and a rule link.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class PartyStarRankRoomBean : BaseResponse() {
    /**
     * Null when the response has no data object; roomList inside it is likewise null when the list
     * key is missing.
     */
    @SerializedName("data")
    var roomData: StarRankRoomList? = null

    class StarRankRoomList {
        @SerializedName("page")
        var page: Int = 0
        @SerializedName("page_size")
        var pageSize: Int = 0
        @SerializedName("update_time")
        var updateTime: Long = 0
        @SerializedName("list")
        var roomList: List<PartyRankRoomData>? = null
        @SerializedName("rule_url")
        var ruleUrl: String = ""
    }

    companion object {
        const val TYPE_DAILY = "daily"
        const val TYPE_WEEKLY = "weekly"

        const val TIME_TODAY = "today"
        const val TIME_YESTERDAY = "yesterday"
        const val TIME_WEEK = "week"
        const val TIME_LAST_WEEK = "last_week"
    }
}
