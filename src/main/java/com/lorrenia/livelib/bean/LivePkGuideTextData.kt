/*
 * Holds tip and strategy string lists read from JSON and writes them to a Parcel in a fixed order,
 * tips first and then strategies. The parcel constructor reads them back in that same order, so
 * reordering either side alone would swap the two lists.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LivePkGuideTextData() : Parcelable {
    @JvmField
    @SerializedName(value = "tips")
    var tips: List<String>? = null

    @JvmField
    @SerializedName(value = "strategies")
    var strategies: List<String>? = null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(tips)
        parcel.writeStringList(strategies)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // createStringArrayList returns null where writeStringList was given null, so a missing
        // list stays null after the round trip.
        tips = parcel.createStringArrayList()
        strategies = parcel.createStringArrayList()
    }

    companion object CREATOR : Parcelable.Creator<LivePkGuideTextData> {
        override fun createFromParcel(parcel: Parcel): LivePkGuideTextData {
            return LivePkGuideTextData(parcel)
        }

        override fun newArray(size: Int): Array<LivePkGuideTextData?> {
            return arrayOfNulls(size)
        }
    }
}
