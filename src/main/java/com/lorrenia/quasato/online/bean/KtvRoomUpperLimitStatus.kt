/*
 * Describes a room's double-privilege state through an open-status code from 1 to 5, title and
 * description text, and two 0/1 flags read through boolean helpers. Countdown display is decided
 * from expiredElapsedTime against SystemClock.elapsedRealtime, so that field must be set on the
 * elapsed clock.
 */
package com.lorrenia.quasato.online.bean

import android.os.SystemClock

import com.google.gson.annotations.SerializedName

class KtvRoomUpperLimitStatus {

    @JvmField
    @SerializedName("status_title")
    var statusTitle: String? = null

    /**
     * K歌房间开启双倍特权状态枚举
     */
    @JvmField
    @SerializedName("open_status")
    var openStatus: Int = OPEN_STATUS_NOT_OPEN

    @JvmField
    @SerializedName("status_desc")
    var statusDesc: String? = null

    /**
     * No method here reads this value; needShowCountdown uses expiredElapsedTime instead.
     */
    @JvmField
    @SerializedName("count_down")
    var countDown: Int = 0

    /**
     * 用户是否开启双倍特权
     */
    @JvmField
    @SerializedName("user_has_open_privilege")
    var userHasOpenPrivilege: Int = 0

    /**
     * Only 1 counts as opened; any other value is false.
     */
    fun isUserHasOpenPrivilege() = userHasOpenPrivilege == 1

    /**
     * 房间是否开启双倍特权
     */
    @JvmField
    @SerializedName("room_has_open_privilege")
    var roomHasOpenPrivilege: Int = 0

    /**
     * Same rule: only 1 means the room has it open.
     */
    fun isRoomHasOpenPrivilege() = roomHasOpenPrivilege == 1

    /**
     * 到期的过期时间
     */
    @JvmField
    var expiredElapsedTime: Long = 0

    /**
     * True only while opening and before expiry; for example, expiry 10,000 at elapsed time 9,000
     * leaves 1,000 > 0, so the countdown shows.
     */
    fun needShowCountdown() = openStatus == OPEN_STATUS_OPENING && expiredElapsedTime - SystemClock.elapsedRealtime() > 0

    fun isPrivilegeOpening() = openStatus == OPEN_STATUS_OPENING


    companion object {
        const val OPEN_STATUS_NOT_OPEN = 1
        const val OPEN_STATUS_OPENING = 2
        const val OPEN_STATUS_HAS_OPENED = 3
        const val OPEN_STATUS_ANOTHER_ROOM_OPENING = 4
        const val OPEN_STATUS_ANOTHER_ROOM_HAS_OPENED = 5
    }
}
