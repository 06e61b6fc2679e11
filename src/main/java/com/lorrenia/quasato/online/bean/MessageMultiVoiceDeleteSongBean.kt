package com.lorrenia.quasato.online.bean

import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongItem

/**
 * Room chat line: a song ([seatSongItem]) was taken off the seat song list.
 */
class MessageMultiVoiceDeleteSongBean : MessageBaseBean() {
    var seatSongItem: SeatSongItem? = null
}
