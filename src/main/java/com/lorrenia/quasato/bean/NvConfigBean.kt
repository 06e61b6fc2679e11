/*
 * Config of two visibility switches and an image string, read from JSON and passed as a
 * Parcelable.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NvConfigBean() : Parcelable {
    @SerializedName("switch_visible_index")
    var switchVisibleIndex: Boolean = false
    @SerializedName("switch_visible_detail")
    var switchVisibleDetail: Boolean = false
    @SerializedName("img_index")
    var imgIndex: String? = null
    constructor(parcel: Parcel) : this() {
        // Booleans travel as single bytes: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        switchVisibleIndex = parcel.readByte() != 0.toByte()
        switchVisibleDetail = parcel.readByte() != 0.toByte()
        imgIndex = parcel.readString()
    }

    /**
     * Keep the same field order as the Parcel constructor: index switch, detail switch, then
     * imgIndex. A mismatch would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (switchVisibleIndex) 1 else 0)

        parcel.writeByte(if (switchVisibleDetail) 1 else 0)
        parcel.writeString(imgIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NvConfigBean> {
        override fun createFromParcel(parcel: Parcel): NvConfigBean {
            return NvConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<NvConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
