/*
 * Extends the experience values with the amount just gained, incrExp. Its parcel layout is the
 * parent's two ints followed by incrExp, so the constructor and writeToParcel both defer to the
 * parent before handling the third int.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class LiveRoomIncrExpBean : LiveRoomExpBean {

    @JvmField
    @SerializedName("incr_exp")
    var incrExp : Int = 0

    constructor() : super()

    /**
     * super(parcel) consumes totalExp and todayExp first, so the next int read here is incrExp.
     */
    constructor(parcel: Parcel) : super(parcel) {
        AppMethodBeat.i(126069)
        incrExp = parcel.readInt()
        AppMethodBeat.o(126069)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(126063)
        // Parent fields go first. For example, totalExp 100, todayExp 20 and incrExp 5 are written
        // as the ints 100, 20, 5.
        super.writeToParcel(parcel, flags)
        parcel.writeInt(incrExp)
        AppMethodBeat.o(126063)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This CREATOR builds the subclass, so all three ints are read back, including incrExp.
     */
    companion object CREATOR : Parcelable.Creator<LiveRoomIncrExpBean> {
        init {
            AppMethodBeat.i(126072)
            AppMethodBeat.o(126072)
        }

        override fun createFromParcel(parcel: Parcel): LiveRoomIncrExpBean {
            return LiveRoomIncrExpBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveRoomIncrExpBean?> {
            return arrayOfNulls(size)
        }
    }
}
