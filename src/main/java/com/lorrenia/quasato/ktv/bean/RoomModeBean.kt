/*
 * Wraps a single room mode number from JSON and parcels it as one int; being a data class, its
 * equality and copy depend on roomMode alone.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoomModeBean(
        /**
         * 房间模式变更
         */
        @SerializedName("room_mode")
        var roomMode: Int = 0
) : Parcelable {

    /**
     * Reads the one int written by writeToParcel and passes it to the primary constructor.
     */
    constructor(src: Parcel) : this(src.readInt())

    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeInt(roomMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<RoomModeBean> = object : Parcelable.Creator<RoomModeBean> {
            override fun createFromParcel(src: Parcel): RoomModeBean = RoomModeBean(src)
            override fun newArray(size: Int): Array<RoomModeBean?> = arrayOfNulls(size)
        }
    }
}
