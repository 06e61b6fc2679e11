/*
 * Carries a room's total and daily experience values, filled by Gson from JSON or rebuilt from a
 * Parcel. The class is open so LiveRoomIncrExpBean can append its own field after these two. The
 * parcel layout is exactly two ints, totalExp then todayExp.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

open class LiveRoomExpBean() : Parcelable{

    @JvmField
    @SerializedName("total_exp")
    var totalExp : Int = 0

    @JvmField
    @SerializedName("today_exp")
    var todayExp : Int = 0

    /**
     * Reads totalExp before todayExp to match the write order; a subclass continues reading right
     * after these two ints.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(126071)
        totalExp = parcel.readInt()
        todayExp = parcel.readInt()
        AppMethodBeat.o(126071)
    }

    /**
     * Subclasses call this first and then append their own values, so the base ints always lead
     * the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(126064)
        parcel.writeInt(totalExp)
        parcel.writeInt(todayExp)
        AppMethodBeat.o(126064)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveRoomExpBean> {
        init {
            AppMethodBeat.i(126073)
            AppMethodBeat.o(126073)
        }

        override fun createFromParcel(parcel: Parcel): LiveRoomExpBean {
            return LiveRoomExpBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveRoomExpBean?> {
            return arrayOfNulls(size)
        }
    }
}
