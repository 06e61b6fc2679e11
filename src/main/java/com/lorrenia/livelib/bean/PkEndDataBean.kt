/*
 * Holds end-of-PK data read from JSON and made Parcelable. The five constructor fields come from
 * JSON keys, while winUid, isTie and pkType are set later and still travel through the parcel.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PkEndDataBean(
    @JvmField
    @SerializedName("total_viewer_count")
    var totalViewerCount: Int,
    @JvmField
    @SerializedName("from_uid")
    var fromUid: Long,
    @JvmField
    @SerializedName("from_start_light")
    var fromStartLight: Long,
    @JvmField
    @SerializedName("to_uid")
    var toUid: Long,
    @JvmField
    @SerializedName("to_start_light")
    var toStartLight: Long
) : Parcelable {
    var winUid: String? = null
    var isTie = false
    var pkType = 0

    /**
     * This reads in the order writeToParcel writes: an int, four longs, then a string, a byte and
     * an int. Changing one side without the other shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    ) {
        winUid = parcel.readString()
        // isTie travels as a byte, so 1 means true and 0 means false.
        isTie = parcel.readByte() != 0.toByte()
        pkType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalViewerCount)
        parcel.writeLong(fromUid)
        parcel.writeLong(fromStartLight)
        parcel.writeLong(toUid)
        parcel.writeLong(toStartLight)
        parcel.writeString(winUid)
        parcel.writeByte(if (isTie) 1 else 0)
        parcel.writeInt(pkType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PkEndDataBean> {
        override fun createFromParcel(parcel: Parcel): PkEndDataBean {
            return PkEndDataBean(parcel)
        }

        override fun newArray(size: Int): Array<PkEndDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
