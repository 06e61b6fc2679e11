/*
 * Holds a total balance split into free and paid parts, read from JSON and passed as a Parcelable.
 * The class is open so RoomExpIncBean can extend it and append its own fields after these three.
 */
package com.lorrenia.quasato.ktv.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
open class RoomExpBean() : Parcelable{
    /**
     * 总余额
     */
    @JvmField
    @SerializedName("total")
    var total: Int = 0
    /**
     * 免费余额
     */
    @JvmField
    @SerializedName("free")
    var free: Int = 0
    /**
     * 付费余额
     */
    @JvmField
    @SerializedName("cost")
    var cost: Int = 0

    /**
     * Subclasses call this first, so the three ints always lead the parcel in total, free, cost
     * order, matching the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(free)
        parcel.writeInt(cost)
    }

    constructor(parcel: Parcel) : this() {
        total = parcel.readInt()
        free = parcel.readInt()
        cost = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomExpBean> = object : Parcelable.Creator<RoomExpBean> {
            override fun createFromParcel(parcel: Parcel): RoomExpBean {
                return RoomExpBean(parcel)
            }

            override fun newArray(size: Int): Array<RoomExpBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
