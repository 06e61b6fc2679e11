/*
 * Holds the parameters for approving seat applications: either the single targetUserInfo or every
 * pending applicant.
 */
package com.lorrenia.quasato.online.smgateway.bean.request

import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class AgreeApplyJoinSeatRequest {
    // 同意范围 0：同意当前申请 1：同意所有申请
    @JvmField
    var agreeScope = 0
    // 目标用户
    @JvmField
    var targetUserInfo: UserInfo? = null

    /**
     * Named values for agreeScope.
     */
    companion object {
        const val AGREE_SCOPE_ONE = 0
        const val AGREE_SCOPE_ALL = 1
    }
}
