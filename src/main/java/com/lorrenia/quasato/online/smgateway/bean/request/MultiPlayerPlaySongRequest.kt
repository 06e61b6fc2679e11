package com.lorrenia.quasato.online.smgateway.bean.request

/**
 * 点歌台播放: a given playId, or the next song when playNext is set.
 */
class MultiPlayerPlaySongRequest {
    @JvmField
    var playId = 0
    @JvmField
    var playNext = false
}
