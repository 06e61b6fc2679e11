/*
 * Describes one picker tab by name, url and key, filled by Gson and passed between components as a
 * Parcel.
 */
package com.quasato.lorrenia.capturelib.pickbgm.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BgmTabBean() : Parcelable {
    companion object {
        const val tabMe = "me"
        /**
         * Exposed as a static field so the Android Parcelable machinery can find it by name.
         */
        @JvmField val CREATOR: Parcelable.Creator<BgmTabBean> = object : Parcelable.Creator<BgmTabBean> {
            override fun createFromParcel(parcel: Parcel): BgmTabBean {
                return BgmTabBean(parcel)
            }

            override fun newArray(size: Int): Array<BgmTabBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    @SerializedName("name")
    var name: String? = null
    @JvmField
    @SerializedName(value = "url", alternate = ["callback"])
    var url: String? = null
    @JvmField
    @SerializedName("key")
    var key: String? = null

    /**
     * Reads the three strings in the same order writeToParcel writes them (name, url, key), so
     * reordering either side swaps fields.
     */
    constructor(src: Parcel) : this() {
        name = src.readString()
        url = src.readString()
        key = src.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }
}
