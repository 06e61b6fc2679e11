/*
 * Gson-mapped anchor info reply that is also Parcelable. Only dmError and errorMsg cross a Parcel,
 * so data is null on any instance rebuilt from one.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.live.model.LiveUserModel

class LiveAnchorInfoBean() : Parcelable {
    @JvmField
    @SerializedName("data")
    var data: AnchorInfo? = null

    @JvmField
    @SerializedName("error_msg")
    var errorMsg: String? = ""

    @JvmField
    @SerializedName("dm_error")
    var dmError = 0

    /**
     * Reads in the same order writeToParcel writes, int first and then string; changing only one
     * side swaps or garbles the values.
     */
    constructor(parcel: Parcel) : this() {
        dmError = parcel.readInt()
        errorMsg = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dmError)
        parcel.writeString(errorMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Declared inner, so each instance holds a reference to its enclosing LiveAnchorInfoBean.
     */
    inner class AnchorInfo {
        @JvmField
        @SerializedName("user")
        var anchorInfo: LiveUserModel? = null
    }

    /**
     * Named CREATOR so that Android's Parcelable framework finds it when rebuilding instances and
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<LiveAnchorInfoBean> {
        override fun createFromParcel(parcel: Parcel): LiveAnchorInfoBean {
            return LiveAnchorInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveAnchorInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
