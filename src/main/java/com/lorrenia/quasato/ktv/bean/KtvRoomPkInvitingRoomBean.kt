/*
 * Extends RoomBean with the host's name and uid and an odds rate held as a string, all mapped by
 * Gson.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class KtvRoomPkInvitingRoomBean : RoomBean() {

    @JvmField
    @SerializedName("host_name")
    var hostName: String? = null

    @JvmField
    @SerializedName("host_uid")
    var hostUid: Long = 0

    @JvmField
    @SerializedName("odds_rate")
    var oddsRate: String? = null
}
