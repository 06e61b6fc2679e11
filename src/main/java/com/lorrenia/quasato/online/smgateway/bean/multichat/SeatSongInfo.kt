/*
 * Holds a seat's song queue and the way its songs get played; SeatGetSongListRes fills it from the
 * protobuf song list.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import android.os.Parcelable
import android.os.Parcel

class SeatSongInfo : Parcelable {

    /**0：房主点歌 1：自动点歌*/
    @JvmField
    var playWay: Int = 0

    @JvmField
    var seatSongItems: List<SeatSongItem>? = null

    /**
     * This is true only when playWay is 1, so 0 and any unknown value both count as owner play.
     */
    fun isAutoPlay(): Boolean = (playWay == PLAY_WAY_AUTO_PLAY)

    override fun describeContents(): Int = 0

    /** Like the parcelize plugin: only constructor properties are parceled, and there are none. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeatSongInfo> {
            // Reads nothing from the parcel, so a rebuilt instance has playWay 0 and a null song
            // list.
            override fun createFromParcel(source: Parcel): SeatSongInfo = SeatSongInfo()

            override fun newArray(size: Int): Array<SeatSongInfo?> = arrayOfNulls(size)
        }

        /**
         * 房主播放
         */
        const val PLAY_WAY_PLAY_BY_ROOM_OWNER = 0

        /**
         * 用户点的歌曲自动播放
         */
        const val PLAY_WAY_AUTO_PLAY = 1
    }
}
