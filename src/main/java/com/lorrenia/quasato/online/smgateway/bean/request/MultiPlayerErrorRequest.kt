package com.lorrenia.quasato.online.smgateway.bean.request

/**
 * 上报点歌台播放错误
 */
class MultiPlayerErrorRequest {
    @JvmField
    var playId = 0
    @JvmField
    var errCode = 0
}
