package com.lorrenia.quasato.online.smgateway.bean.token

/**
 * 获取RTC token: the streaming channel and the user who joins it.
 */
class KtvGetRTCTokenRequest {
    @JvmField
    var uid: Long = 0L
    @JvmField
    var channel: String? = null
    @JvmField
    var streamType: String? = null
    @JvmField
    var scenario: String? = null
}
