/*
 * A Gson-mapped notice about an invitation to take a seat, carrying the inviting user's id and
 * name, the seat number and a user name.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import com.google.gson.annotations.SerializedName

class InviteUserJoinSeatNotify {

    @JvmField
    @SerializedName("opUserId")
    var opUserId: Long = 0

    @JvmField
    @SerializedName("seatId")
    var seatId: Int = 0

    @JvmField
    @SerializedName("userName")
    var userName: String? = null

    @JvmField
    @SerializedName("opUserName")
    var opUserName: String? = null

}
