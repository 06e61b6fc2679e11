/*
 * Collects the settings for a room PK challenge: duration, type, target room and user, sender nick
 * and tryTime.
 */
package com.lorrenia.quasato.online.smgateway.bean.request

/**
 * 房间发起PK
 */
class KtvRoomPKApplyRequest {
    var pkDuration: Int = 0
    var pkType: Int = 0
    var toUserNick: String? = null
    var toRoomId: Long = 0L
    var toUid: Long = 0L
    var fromUserNick: String? = null
    var tryTime: Int = 0
}
