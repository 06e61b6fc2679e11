/*
 * A plain holder for a join-room request. At construction, userVerName is filled from
 * DeviceInfoUtils.getChannel() and app from AppConfig.getAppName(), and os is fixed to "android".
 */
package com.lorrenia.quasato.online.smgateway.bean

import com.lorrenia.config.AppConfig
import com.lorrenia.framework.utils.DeviceInfoUtils

class JoinRoomRequest {
    @JvmField var roomId = 0L
    @JvmField var source: String? = null
    @JvmField var password: String? = null
    @JvmField var userNick // 用户的名称
            : String? = null
    @JvmField var userVerName: String? = DeviceInfoUtils.getChannel()
    @JvmField var app: String? = AppConfig.getAppName()
    @JvmField val os = OS
    @JvmField var fromRoomId: Long? = 0
    @JvmField var streamType = ""
    @JvmField var scenario = ""
    @JvmField var channel = ""

    companion object {
        private const val OS = "android"
    }
}
