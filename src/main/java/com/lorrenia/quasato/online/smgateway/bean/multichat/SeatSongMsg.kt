/*
 * A message about a change to a seat's song queue, carrying an op code, the id of the user who
 * acted and the song item involved.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import android.os.Parcelable
import android.os.Parcel

class SeatSongMsg : Parcelable {

    @JvmField
    var op: Int = 0
    @JvmField
    var opUid: Long = 0
    @JvmField
    var seatSongItem: SeatSongItem? = null

    override fun describeContents(): Int = 0

    /** Like the parcelize plugin: only constructor properties are parceled, and there are none. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeatSongMsg> {
            // Reads nothing from the parcel, so the result has op 0, opUid 0 and no song item.
            override fun createFromParcel(source: Parcel): SeatSongMsg = SeatSongMsg()

            override fun newArray(size: Int): Array<SeatSongMsg?> = arrayOfNulls(size)
        }
    }
}
