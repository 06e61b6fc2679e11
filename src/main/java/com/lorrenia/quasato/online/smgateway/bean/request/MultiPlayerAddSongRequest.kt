package com.lorrenia.quasato.online.smgateway.bean.request

/**
 * 点歌台添加歌曲
 */
class MultiPlayerAddSongRequest {
    @JvmField
    var songId: Long? = null
    @JvmField
    var songName: String? = null
    @JvmField
    var songArtist: String? = null
    // 时长
    @JvmField
    var duration = 0
}
