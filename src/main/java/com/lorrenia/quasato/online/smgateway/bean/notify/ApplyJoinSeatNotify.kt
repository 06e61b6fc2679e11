/*
 * Holds one seat application event decoded from an ApplySeatMessage. parseProto writes the proto
 * fields onto this object in place, resolves both users through the shared UserInfoCache, and
 * returns this so decoding can be chained onto construction.
 */
package com.lorrenia.quasato.online.smgateway.bean.notify

import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.proto.ApplySeatMessage
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class ApplyJoinSeatNotify {
    // 操作类型 0：申请 1：取消申请 2：同意申请 3：不同意申请 4：通知上麦
    @JvmField
    var notifyType = 0
    // 操作用户
    @JvmField
    var opUser: UserInfo? = null
    // 被操作的用户
    @JvmField
    var targetUser: UserInfo? = null
    // 麦位的座位ID, 0为无效
    @JvmField
    var seatId = 0
    // 申请人数
    @JvmField
    var applyUserCount = 0
    @JvmField
    var seqId = 0L
    // 是否由服务器发起的操作
    @JvmField
    var opFromServer = false
    // 错误码
    @JvmField
    var errorCode = 0
    // seatId是否有效
    val isSeatValid: Boolean
        get() = seatId != 0

    fun parseProto(notify: ApplySeatMessage): ApplyJoinSeatNotify {
        seqId = notify.seqId
        // typeValue keeps the raw enum number, so an unknown type is stored unchanged; compare it
        // against the NOTIFY_TYPE_ constants.
        notifyType = notify.typeValue

        val opUserInfo = notify.opUser
        // When the getter yields null, opUser keeps its earlier value, so a reused instance may
        // still hold a previous user; targetUser below works the same way.
        if (opUserInfo != null) {
            opUser = UserInfoCache.getInstance().getOrCreateUserInfo(opUserInfo.uid, opUserInfo.nick)
        }
        val opTargetUserInfo = notify.targetUser
        if (opTargetUserInfo != null) {
            targetUser =
                UserInfoCache.getInstance().getOrCreateUserInfo(opTargetUserInfo.uid, opTargetUserInfo.nick)
        }
        seatId = notify.seatId
        applyUserCount = notify.applyCnt
        opFromServer = notify.opFromServer
        errorCode = notify.errorCode
        return this
    }

    /**
     * These constants name the values stored in notifyType.
     */
    companion object {
        // 申请
        const val NOTIFY_TYPE_APPLY = 0
        // 取消申请
        const val NOTIFY_TYPE_CANCEL_APPLY = 1
        // 同意申请
        const val NOTIFY_TYPE_AGREE_APPLY = 2
        // 不同意申请
        const val NOTIFY_TYPE_REFUSE_APPLY = 3
        // 被通知可以直接加入麦上
        const val NOTIFY_TYPE_NOTICE_JOIN_SEAT = 4
    }
}
