/*
 * Gson-mapped can_create flag and coin cost, which can also be passed between components as a
 * Parcelable.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CreatableBean() : Parcelable {
    @JvmField
    @SerializedName("can_create")
    var canCreate = false

    @JvmField
    @SerializedName("coin_cost")
    var coinCost = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is written as one byte, 1 for true and 0 for false, ahead of the int.
        dest.writeByte((if (canCreate) 1 else 0).toByte())
        dest.writeInt(coinCost)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads back in the order written, the byte and then the int; any nonzero byte means true.
     */
    constructor(`in`: Parcel) : this() {
        canCreate = `in`.readByte().toInt() != 0
        coinCost = `in`.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatableBean> = object : Parcelable.Creator<CreatableBean> {
            override fun createFromParcel(`in`: Parcel): CreatableBean {
                return CreatableBean(`in`)
            }

            override fun newArray(size: Int): Array<CreatableBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
