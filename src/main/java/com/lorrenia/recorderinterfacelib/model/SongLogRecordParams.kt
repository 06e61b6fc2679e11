/*
 * Carries three log strings as Gson-mapped fields that can also be sent through a Parcel. Each one
 * defaults to an empty string but may be null.
 */
package com.lorrenia.recorderinterfacelib.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 录歌 log 参数
 */
@Keep
class SongLogRecordParams(
    @SerializedName(value = "entrance")
    var entrance: String? = "",
    @SerializedName(value = "rInfo")
    var rInfo: String? = "",
    @SerializedName(value = "duetSource")
    var duetSource: String? = ""
) : Parcelable {

    /**
     * Reads the strings by position, in the order writeToParcel writes them. A null that was
     * written comes back as null, not as the empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entrance)
        parcel.writeString(rInfo)
        parcel.writeString(duetSource)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SongLogRecordParams> {
        override fun createFromParcel(parcel: Parcel): SongLogRecordParams {
            return SongLogRecordParams(parcel)
        }

        override fun newArray(size: Int): Array<SongLogRecordParams?> {
            return arrayOfNulls(size)
        }
    }
}
