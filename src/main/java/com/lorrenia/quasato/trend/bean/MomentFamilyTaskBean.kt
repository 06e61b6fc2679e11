/*
 * Wraps one MomentFamilyTaskData under the JSON key data, so Gson can read it and it can be
 * carried through a Parcel. The nested object is parcelled whole.
 */
package com.lorrenia.quasato.trend.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

@Keep
class MomentFamilyTaskBean() : Parcelable {
    @SerializedName("data")
    var data: MomentFamilyTaskData? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        AppMethodBeat.i(33874)
        writeParcelable(data, flags)
        AppMethodBeat.o(33874)
    }

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(33879)
        // The nested type's class loader is passed so the Parcel can build it. A data value
        // written as null reads back as null.
        data = parcel.readParcelable(MomentFamilyTaskData::class.java.classLoader)
        AppMethodBeat.o(33879)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MomentFamilyTaskBean> {
        init {
            AppMethodBeat.i(33880)
            AppMethodBeat.o(33880)
        }

        override fun createFromParcel(parcel: Parcel): MomentFamilyTaskBean {
            return MomentFamilyTaskBean(parcel)
        }

        override fun newArray(size: Int): Array<MomentFamilyTaskBean?> {
            return arrayOfNulls(size)
        }
    }
}
