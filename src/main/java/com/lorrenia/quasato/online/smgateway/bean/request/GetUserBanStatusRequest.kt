package com.lorrenia.quasato.online.smgateway.bean.request

/**
 * 查询用户的禁言/踢出状态
 */
class GetUserBanStatusRequest {
    @JvmField
    var targetUserId: Long = 0L
}
