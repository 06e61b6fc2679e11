/*
 * Describes one shared video playback action with its video id, operation, speed, position and
 * length.
 */
package com.lorrenia.quasato.online.smgateway.bean.request

class MultiVideoPlayRequest {
    @JvmField
    var videoId: String = ""
    // 播放操作类型
    @JvmField
    var opType: String = ""
    // 播放速度
    @JvmField
    var videoSpeed: Float = 0f
    // 当前播放进度
    @JvmField
    var curProgress: Long = 0
    // 总时长
    @JvmField
    var duration: Long = 0
}
