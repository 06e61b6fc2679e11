/*
 * Wraps a list of TailLight items from the JSON data key together with the img_url string, and
 * parcels both. The list is written first as a typed list and is read back first with
 * createTypedArrayList(TailLight.CREATOR), before the string. As a result, each TailLight goes
 * through its own writeToParcel and Parcel constructor.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 尾灯数据封装
 */
class TailLightEntry(
    @SerializedName("data")
    var tailLightLists: List<TailLight>?,
    @SerializedName("img_url")
    var imgUrlPrefix: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(76286)
        // A null list is written as a marker, so on read createTypedArrayList returns null rather
        // than an empty list.
        dest.writeTypedList(tailLightLists)
        dest.writeString(imgUrlPrefix)
        AppMethodBeat.o(76286)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(source: Parcel) : this(
        source.createTypedArrayList(TailLight.CREATOR),
        source.readString()
    ) {
        AppMethodBeat.i(76288)
        AppMethodBeat.o(76288)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TailLightEntry> = object : Parcelable.Creator<TailLightEntry> {
            override fun createFromParcel(source: Parcel): TailLightEntry = TailLightEntry(source)
            override fun newArray(size: Int): Array<TailLightEntry?> = arrayOfNulls(size)
        }
    }
}
