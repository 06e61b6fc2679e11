/*
 * One hour window with a start and an end hour, read from JSON through Gson and passed between
 * components as a Parcelable. Both fields default to 0.
 */
package com.lorrenia.quasato.strategy

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AlarmTimerListBean() : Parcelable{
    @SerializedName("start_hour")
    @JvmField
    var startHour: Int = 0
    @SerializedName("end_hour")
    @JvmField
    var endHour: Int = 0

    constructor(parcel: Parcel) : this() {
        startHour = parcel.readInt()
        endHour = parcel.readInt()
    }

    /**
     * Fields are written in the order the parcel constructor reads them, startHour then endHour.
     * Changing only one side would swap the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(startHour)
        parcel.writeInt(endHour)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "(start_hour=$startHour,end_hour=$endHour)"
    }

    companion object CREATOR : Parcelable.Creator<AlarmTimerListBean> {
        override fun createFromParcel(parcel: Parcel): AlarmTimerListBean {
            return AlarmTimerListBean(parcel)
        }

        override fun newArray(size: Int): Array<AlarmTimerListBean?> {
            return arrayOfNulls(size)
        }
    }

}
