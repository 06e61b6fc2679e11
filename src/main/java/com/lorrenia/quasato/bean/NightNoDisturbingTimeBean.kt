/*
 * Start and end time pair, mapped from start_time and end_time by Gson and sent as a Parcelable.
 * The secondary constructor reads the two values in the order writeToParcel writes them.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NightNoDisturbingTimeBean constructor(
        @SerializedName("start_time")
        var startTime: Long? = 0,
        @SerializedName("end_time")
        var endTime: Long? = 0
) : Parcelable {
    /**
     * readValue restores each boxed Long or null, so nulls written by writeValue come back as
     * null.
     */
    constructor(source: Parcel) : this(
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readValue(Long::class.java.classLoader) as Long?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(startTime)
        writeValue(endTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NightNoDisturbingTimeBean> = object : Parcelable.Creator<NightNoDisturbingTimeBean> {
            override fun createFromParcel(source: Parcel): NightNoDisturbingTimeBean = NightNoDisturbingTimeBean(source)
            override fun newArray(size: Int): Array<NightNoDisturbingTimeBean?> = arrayOfNulls(size)
        }
    }
}
