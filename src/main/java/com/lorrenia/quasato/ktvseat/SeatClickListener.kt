/*
 * Callback invoked when a seat is clicked, receiving that seat's SeatInfo.
 */
package com.lorrenia.quasato.ktvseat

import com.lorrenia.quasato.ktv.bean.SeatInfo

/**
 * 麦位点击回调
 *
 */
interface SeatClickListener {
    fun onSeatClick(seatInfo: SeatInfo)
}
