/*
 * Carries a timestamp from JSON and passes it between Android components as a Parcelable.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ServerTimeBean(): Parcelable {

    @JvmField
    @SerializedName("timestamp")
    var timestamp: Long = 0L

    /**
     * writeLong has no null form; timestamp is non-null with a default of 0, and the Parcel
     * constructor reads it back with readLong.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0;
    }

    constructor(parcel: Parcel) : this() {
        timestamp = parcel.readLong()
    }

    companion object CREATOR : Parcelable.Creator<ServerTimeBean> {
        override fun createFromParcel(parcel: Parcel): ServerTimeBean {
            return ServerTimeBean(parcel)
        }

        override fun newArray(size: Int): Array<ServerTimeBean?> {
            return arrayOfNulls(size)
        }
    }
}
