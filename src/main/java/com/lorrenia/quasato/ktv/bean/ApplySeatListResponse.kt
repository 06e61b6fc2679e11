/*
 * Gson-mapped response for the seat application list. It carries the caller's manage and apply
 * flags, the applicants, and the current and selectable options for seat applications and seat
 * access.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class ApplySeatListResponse {
    @JvmField
    @SerializedName("can_manage")
    var canManage: Boolean = false

    @JvmField
    @SerializedName("have_apply")
    var haveApply: Boolean = false

    @JvmField
    @SerializedName("user_list")
    var userList: List<UserInfo>? = null //申请列表

    @JvmField
    @SerializedName("apply_seat_type")
    var applySeatType: RoomConfigOptionItem? = null

    @JvmField
    @SerializedName("who_can_seat")
    var whoCanSeat: RoomConfigOptionItem? = null

    /**
     * Choices offered for applySeatType; stays null when the JSON omits the key.
     */
    @JvmField
    @SerializedName("apply_seat_option_list")
    var applySeatOptionList: List<RoomConfigOptionItem>? = null

}
