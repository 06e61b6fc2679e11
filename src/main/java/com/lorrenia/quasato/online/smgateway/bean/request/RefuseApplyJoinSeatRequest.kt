package com.lorrenia.quasato.online.smgateway.bean.request

import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * 拒绝上麦申请
 */
class RefuseApplyJoinSeatRequest {
    // 目标用户
    @JvmField
    var targetUserInfo: UserInfo? = null
}
