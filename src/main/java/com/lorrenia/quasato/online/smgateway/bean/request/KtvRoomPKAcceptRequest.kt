/*
 * Holds the id of the PK invitation being accepted and the acting user's uid and name.
 */
package com.lorrenia.quasato.online.smgateway.bean.request

/**
 * 接受PK邀请
 */
class KtvRoomPKAcceptRequest {
    var roomPkId: String? = null
    var opUid: Long = 0L
    var opUsername: String? = null
}
