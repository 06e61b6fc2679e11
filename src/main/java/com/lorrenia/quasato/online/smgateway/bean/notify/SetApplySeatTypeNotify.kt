/*
 * Carries a change of seat queue mode decoded from SetApplySeatTypeMessage, together with the user
 * who made it and the pending application count. parseProto overwrites the fields in place and
 * returns this.
 */
package com.lorrenia.quasato.online.smgateway.bean.notify

import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.proto.SetApplySeatTypeMessage
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

// 修改排麦模式通知
class SetApplySeatTypeNotify {
    @JvmField
    var applySeatType = 0 // 排麦模式，0：不需要选人自动上麦 1：需要选人
    @JvmField
    var opUser: UserInfo? = null // 操作用户
    @JvmField
    var applyCount = 0           // 当前申请上麦的人数
    fun parseProto(notify: SetApplySeatTypeMessage): SetApplySeatTypeNotify {
        // Raw enum number; compare it with AUTO and NEED_AGREE rather than assuming only 0 or 1
        // arrive.
        applySeatType = notify.applySeatTypeValue
        notify.opUser?.let { opUser = UserInfoCache.getInstance().getOrCreateUserInfo(it.uid, it.nick) }
        applyCount = notify.applyCnt
        return this
    }

    companion object {
        const val AUTO = 0
        const val NEED_AGREE = 1
    }
}
