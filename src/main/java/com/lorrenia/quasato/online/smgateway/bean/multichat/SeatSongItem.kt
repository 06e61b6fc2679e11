package com.lorrenia.quasato.online.smgateway.bean.multichat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class SeatSongItem : Parcelable {
    @JvmField
    var singId: Int = 0
    @JvmField
    var userId: Long = 0
    @JvmField
    var songId: Long = 0
    /**
     * Starts at seat 1, not 0, until parseProto overwrites it.
     */
    @JvmField
    var seatId: Int = 1
    @JvmField
    var songDuration: Int = 0
    @JvmField
    var status: Int = 0
    @JvmField
    var songName: String? = null
    @JvmField
    var userName: String? = null

    /**
     * The proto type is fully qualified because it shares this class's name. Every field is
     * overwritten and this is returned, so map can use it.
     */
    fun parseProto(item: com.lorrenia.quasato.online.proto.SeatSongItem): SeatSongItem {
        this.seatId = item.seatId
        this.userId = item.userId
        this.userName = item.userName
        this.singId = item.singId
        this.songId = item.songId
        this.songName = item.songName
        this.songDuration = item.songDuration
        this.status = item.status
        return this
    }
}
