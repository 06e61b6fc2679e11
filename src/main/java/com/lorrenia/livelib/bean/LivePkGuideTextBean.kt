/*
 * Wraps the guide text data that Gson fills, and can also be sent in a Parcel. Only the data field
 * is parceled; inherited BaseResponse fields are neither written nor read, so after unparceling
 * they hold whatever the no-argument constructor gives them.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class LivePkGuideTextBean() : BaseResponse(), Parcelable {
    @JvmField
    @SerializedName("data")
    var data: LivePkGuideTextData? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // Passing the nested class's loader lets the platform find LivePkGuideTextData's CREATOR,
        // and a null written by writeParcelable reads back as null.
        data = parcel.readParcelable(LivePkGuideTextData::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<LivePkGuideTextBean> {
        override fun createFromParcel(parcel: Parcel): LivePkGuideTextBean {
            return LivePkGuideTextBean(parcel)
        }

        override fun newArray(size: Int): Array<LivePkGuideTextBean?> {
            return arrayOfNulls(size)
        }
    }
}
