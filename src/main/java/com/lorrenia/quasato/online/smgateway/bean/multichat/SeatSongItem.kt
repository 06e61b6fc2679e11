/*
 * One queued song on a seat, built from the protobuf SeatSongItem of the same name, which is why
 * parseProto writes the proto type with its full package.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import android.os.Parcelable
import android.os.Parcel

class SeatSongItem : Parcelable {
    @JvmField
    var singId: Int = 0
    @JvmField
    var userId: Long = 0
    @JvmField
    var songId: Long = 0
    /**
     * This starts at 1, unlike the other numeric fields, until parseProto overwrites it.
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
     * Copies all eight fields from the proto and returns this, so the song list mapping can chain
     * it right after the constructor.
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

    override fun describeContents(): Int = 0

    /** Like the parcelize plugin: only constructor properties are parceled, and there are none. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeatSongItem> {
            // Nothing is read back, so an item created from a parcel has only default values,
            // including seatId 1.
            override fun createFromParcel(source: Parcel): SeatSongItem = SeatSongItem()

            override fun newArray(size: Int): Array<SeatSongItem?> = arrayOfNulls(size)
        }
    }
}
