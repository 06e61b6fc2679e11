/*
 * Adds an integer op code and an optional SeatSongItem to MessageBaseBean.
 */
package com.lorrenia.quasato.online.bean

import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatSongItem

class MessageSeatSongOpBean : MessageBaseBean() {

    var op: Int = 0
    var seatSongItem: SeatSongItem? = null
}
