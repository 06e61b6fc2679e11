/*
 * Holds experience amounts and a play type so they can be passed between Android components as a
 * Parcelable.
 */
package com.lorrenia.live.model

import android.os.Parcel
import android.os.Parcelable

class ExpInfo() : Parcelable {
    var total = 0
    var free = 0
    var cost = 0
    var incr = 0
    var type: String? = null
    var playType: Int = PLAY_TYPE_NORMAL

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * must change both together or values shift.
     */
    constructor(parcel: Parcel) : this() {
        total = parcel.readInt()
        free = parcel.readInt()
        cost = parcel.readInt()
        incr = parcel.readInt()
        type = parcel.readString()
        playType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(free)
        parcel.writeInt(cost)
        parcel.writeInt(incr)
        parcel.writeString(type)
        parcel.writeInt(playType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the Parcelable creator. It also holds the play type
     * constants, and PLAY_TYPE_NORMAL is the default.
     */
    companion object CREATOR : Parcelable.Creator<ExpInfo> {

        const val PLAY_TYPE_NORMAL = 1
        const val PLAY_TYPE_SVGA = 2

        override fun createFromParcel(parcel: Parcel): ExpInfo {
            return ExpInfo(parcel)
        }

        override fun newArray(size: Int): Array<ExpInfo?> {
            return arrayOfNulls(size)
        }
    }
}
