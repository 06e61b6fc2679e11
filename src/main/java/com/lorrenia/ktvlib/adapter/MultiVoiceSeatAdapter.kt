package com.lorrenia.ktvlib.adapter

import com.lorrenia.quasato.ktv.bean.SeatInfo

/**
 * Holds a private seat list; its companion maps seat ids to their place in the guest rows.
 */
class MultiVoiceSeatAdapter {

    private val seatInfo: ArrayList<SeatInfo> by lazy {
        ArrayList<SeatInfo>()
    }

    companion object {
        /**
         * Zero-based place of a guest seat: 101-104 give 0-3 and 201-204 give 4-7. The host seat
         * (100) and any other id give -1.
         */
        @JvmStatic
        fun seatIdToIndex(seatId: Int): Int = when (seatId) {
            in 101..104 -> seatId - 101
            in 201..204 -> seatId - 201 + 4
            else -> -1
        }
    }
}
