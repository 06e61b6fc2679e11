/*
 * Wraps a single nullable title so it can cross components as a Parcelable. The companion object
 * is named CREATOR, which gives the class the static CREATOR field that Android looks up when
 * unparcelling.
 */
package com.lorrenia.quasato.sing.bean

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

class TitleBean(var title: String? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(28850)
        parcel.writeString(title)
        AppMethodBeat.o(28850)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Starts from the null default, then reads the one string that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(28859)
        title = parcel.readString()
        AppMethodBeat.o(28859)
    }

    companion object CREATOR : Parcelable.Creator<TitleBean> {
        override fun createFromParcel(parcel: Parcel): TitleBean {
            return TitleBean(parcel)
        }

        override fun newArray(size: Int): Array<TitleBean?> {
            return arrayOfNulls(size)
        }
    }

}
