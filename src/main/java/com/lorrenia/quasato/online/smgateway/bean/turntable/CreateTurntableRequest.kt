/*
 * Holds the settings for creating a turntable and moves them through a Parcel as a marker int
 * followed by gold, isWithMe and countLimit, in that order.
 */
package com.lorrenia.quasato.online.smgateway.bean.turntable

import android.os.Parcel
import android.os.Parcelable

class CreateTurntableRequest : Parcelable {

    @JvmField
    var gold = 0
    @JvmField
    var isWithMe = false
    @JvmField
    var countLimit = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        parcel.writeInt(gold)
        // The Boolean travels as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (isWithMe) 1 else 0)
        parcel.writeInt(countLimit)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateTurntableRequest> = object : Parcelable.Creator<CreateTurntableRequest> {

            // A zero marker gives null; otherwise the reads follow the write order.
            override fun createFromParcel(source: Parcel) = if (source.readInt() != 0) CreateTurntableRequest().apply {
                gold = source.readInt()
                isWithMe = source.readInt() != 0
                countLimit = source.readInt()
            } else null

            override fun newArray(size: Int) = arrayOfNulls<CreateTurntableRequest>(size)
        }
    }
}
