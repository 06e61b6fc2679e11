package com.lorrenia.quasato.online.smgateway.bean.roompk

import android.os.SystemClock

/**
 * A pending room PK invitation, as listed by the apply-list request.
 */
class KtvRoomPkApplyInfo {

    @JvmField
    var pkId: String? = null

    @JvmField
    var roomInfo: KtvRoomPkRoomInfo? = null

    // 邀请过期时间 (seconds left when the list was fetched)
    @JvmField
    var expireTime: Long = 0L

    @JvmField
    var oddsRate: String? = null

    @JvmField
    var onlineUser: Int = 0

    @JvmField
    var pkDuration: Long = 0L

    // Deadline on the elapsedRealtime clock, set from expireTime when parsed.
    @JvmField
    var expiredElapsedTime: Long = 0L

    fun parseProto(proto: com.lorrenia.quasato.online.proto.KtvRoomPkApplyInfo): KtvRoomPkApplyInfo {
        pkId = proto.pkId
        if (proto.hasRoomInfo()) {
            roomInfo = KtvRoomPkRoomInfo().parseProto(proto.roomInfo)
        }
        expireTime = proto.expireTime
        oddsRate = proto.oddsRate
        onlineUser = proto.onlineUser
        pkDuration = proto.pkDuration
        expiredElapsedTime = SystemClock.elapsedRealtime() + expireTime * 1000L
        return this
    }
}
