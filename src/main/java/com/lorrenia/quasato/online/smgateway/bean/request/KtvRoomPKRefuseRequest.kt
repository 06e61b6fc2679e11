/*
 * Holds the id of the PK invitation being refused and the acting user's uid and name.
 */
package com.lorrenia.quasato.online.smgateway.bean.request

/**
 * 拒绝PK邀请
 */
class KtvRoomPKRefuseRequest {
    var roomPkId: String? = null
    var opUid: Long = 0L
    var opUsername: String? = null
}
