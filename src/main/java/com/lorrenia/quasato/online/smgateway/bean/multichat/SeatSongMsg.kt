package com.lorrenia.quasato.online.smgateway.bean.multichat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class SeatSongMsg : Parcelable {

    @JvmField
    var op: Int = 0
    @JvmField
    var opUid: Long = 0
    /**
     * This is the local SeatSongItem, not the proto class.
     */
    @JvmField
    var seatSongItem: SeatSongItem? = null
}
