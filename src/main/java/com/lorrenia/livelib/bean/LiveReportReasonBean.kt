/*
 * Describes one selectable report reason: an id, a display title and whether it is currently
 * selected. It is parcelled as two strings followed by a single byte for the flag, and the Parcel
 * constructor must read them in that same order. LiveReportBean embeds it through writeParcelable.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

data class LiveReportReasonBean(var id: String? = null,
                                var reasonTitle: String? = null,
                                var isSelect: Boolean = false) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte()) {
        AppMethodBeat.i(126060)
        AppMethodBeat.o(126060)
    }

    /**
     * Creates an unselected reason whose id and title are null.
     */
    constructor() : this(null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(126048)
        parcel.writeString(id)
        parcel.writeString(reasonTitle)
        parcel.writeByte(if (isSelect) 1 else 0)
        AppMethodBeat.o(126048)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The static CREATOR field that readParcelable uses to rebuild this type.
     */
    companion object CREATOR : Parcelable.Creator<LiveReportReasonBean> {
        init {
            AppMethodBeat.i(126061)
            AppMethodBeat.o(126061)
        }

        override fun createFromParcel(parcel: Parcel): LiveReportReasonBean {
            return LiveReportReasonBean(parcel)
        }

        override fun newArray(size: Int): Array<LiveReportReasonBean?> {
            return arrayOfNulls(size)
        }
    }
}
