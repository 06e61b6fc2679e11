/*
 * Holds a recording's best rank and its description, filled from JSON or rebuilt from a Parcel,
 * with desc written and read before the rank number on both sides.
 */
package com.lorrenia.quasato.profile.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class RecordingRankInfoBean() : Parcelable {

    @SerializedName("rank_best")
    var rankNum = 50

    @SerializedName("desc")
    var desc: String? = null

    /**
     * The field order here, string then int, must match writeToParcel, or every value after the
     * first mismatch would be misread.
     */
    constructor(source: Parcel) : this() {
        AppMethodBeat.i(43608)
        desc = source.readString()
        rankNum = source.readInt()
        AppMethodBeat.o(43608)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(43602)
        dest.writeString(desc)
        dest.writeInt(rankNum)
        AppMethodBeat.o(43602)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordingRankInfoBean> = object : Parcelable.Creator<RecordingRankInfoBean> {
            override fun createFromParcel(source: Parcel): RecordingRankInfoBean {
                val recordingRankInfoBean = RecordingRankInfoBean(source)
                return recordingRankInfoBean
            }

            override fun newArray(size: Int): Array<RecordingRankInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
