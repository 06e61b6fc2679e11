/*
 * Same shape as the live honor list, except that list is read from room_list and holds room
 * ranking data.
 */
package com.lorrenia.quasato.ktv.bean.feed

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.ktv.bean.PartyRankRoomData

class PartyHonorRoomListBean {
    @SerializedName("dt")
    var dt: String? = null

    @SerializedName("room_list")
    var list: List<PartyRankRoomData>? = null
}
