package com.lorrenia.ktvlib.adapter

import com.lorrenia.quasato.ktv.bean.SeatInfo

/**
 * Holds only a private seat list and exposes no members.
 */
class MultiVoiceSeatAdapter {

    private val seatInfo: ArrayList<SeatInfo> by lazy {
        ArrayList<SeatInfo>()
    }
}
