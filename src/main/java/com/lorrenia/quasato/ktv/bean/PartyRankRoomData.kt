/*
 * One ranked room entry: its score, the room's PartyFeedRoomBean and its rank, which stays -1 when
 * the JSON gives none.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean

class PartyRankRoomData {
    //排行数据
    @SerializedName("rank_score")
    var rankScore: Long = 0

    @SerializedName("room_info")
    var roomInfo: PartyFeedRoomBean? = null

    @SerializedName("rank")
    var rank: Int = -1
}
