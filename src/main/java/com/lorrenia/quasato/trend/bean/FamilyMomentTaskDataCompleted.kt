/*
 * Carries a list of profile image strings and a progress string, filled by Gson and passed through
 * a Parcel.
 */
package com.lorrenia.quasato.trend.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class FamilyMomentTaskDataCompleted() : Parcelable {
    @SerializedName("profile_image")
    var mUserImageIconList: List<String>? = null

    @SerializedName("progress")
    var mProgress: String? = null

    /**
     * Writes the list and then the string. The Parcel constructor must read them back in this same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        AppMethodBeat.i(33897)
        writeStringList(mUserImageIconList)
        writeString(mProgress)
        AppMethodBeat.o(33897)
    }

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(33901)
        // A list written as null reads back as null, not as an empty list.
        mUserImageIconList = parcel.createStringArrayList()
        mProgress = parcel.readString()
        AppMethodBeat.o(33901)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FamilyMomentTaskDataCompleted> {
        init {
            AppMethodBeat.i(33903)
            AppMethodBeat.o(33903)
        }

        override fun createFromParcel(parcel: Parcel): FamilyMomentTaskDataCompleted {
            return FamilyMomentTaskDataCompleted(parcel)
        }

        override fun newArray(size: Int): Array<FamilyMomentTaskDataCompleted?> {
            return arrayOfNulls(size)
        }
    }
}
