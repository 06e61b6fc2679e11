/*
 * Describes a ban or unban of targetUser by opUser; op starts as OP_BAN and banDuration starts at
 * 0.
 */
package com.lorrenia.quasato.online.smgateway.bean.request

import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class RoomBanActRequest {
    @JvmField
    var opUser: UserInfo? = null
    @JvmField
    var op = OP_BAN
    @JvmField
    var targetUser: UserInfo? = null
    @JvmField
    var banDuration = 0

    /**
     * Accepted values for op.
     */
    companion object {
        const val OP_BAN: Int = 1
        const val OP_UNBLOCK: Int = 2
    }
}
