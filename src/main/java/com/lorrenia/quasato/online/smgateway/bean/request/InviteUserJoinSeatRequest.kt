package com.lorrenia.quasato.online.smgateway.bean.request

import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * 邀请用户上麦
 */
class InviteUserJoinSeatRequest {
    // 麦位
    @JvmField
    var seatId = 0
    // 被邀请的用户
    @JvmField
    var userInfo: UserInfo? = null
}
