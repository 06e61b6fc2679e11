/*
 * Settings holding a min and max number and an optional list of AlarmTimerListBean windows, read
 * from JSON by Gson and passed around as a Parcelable. When JSON omits a key, the no-arg
 * constructor's defaults (2, 9, null) remain.
 */
package com.lorrenia.quasato.strategy

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AlarmTimerBean() : Parcelable {
    @SerializedName("min_num")
    @JvmField
    var minNum: Int = 2
    @SerializedName("max_num")
    @JvmField
    var maxNum: Int = 9
    @SerializedName("duration")
    @JvmField
    var duration: List<AlarmTimerListBean>? = null

    constructor(parcel: Parcel) : this() {
        minNum = parcel.readInt()
        maxNum = parcel.readInt()
        duration = parcel.createTypedArrayList(AlarmTimerListBean.CREATOR)
    }

    /**
     * The write order must match the parcel constructor: minNum, maxNum, then duration. A null
     * duration round-trips as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minNum)
        parcel.writeInt(maxNum)
        parcel.writeTypedList(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "{minNum=$minNum, maxNum=$maxNum, duration=$duration}"
    }

    companion object CREATOR : Parcelable.Creator<AlarmTimerBean> {
        override fun createFromParcel(parcel: Parcel): AlarmTimerBean {
            return AlarmTimerBean(parcel)
        }

        override fun newArray(size: Int): Array<AlarmTimerBean?> {
            return arrayOfNulls(size)
        }
    }

}
