/*
 * Gson model for a logging config of type, page and obj that can also travel in a Parcel; all
 * three strings are nullable and keep null through a parcel.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HiveLogConfigBean(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("page")
    var page: String? = null,
    @SerializedName("obj")
    var obj: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes type, page, obj in that order, the same order the parcel constructor reads them;
     * changing either side alone swaps the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(page)
        parcel.writeString(obj)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HiveLogConfigBean> {
        override fun createFromParcel(parcel: Parcel): HiveLogConfigBean {
            return HiveLogConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<HiveLogConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
