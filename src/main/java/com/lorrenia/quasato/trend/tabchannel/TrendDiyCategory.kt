/*
 * A user-defined category with the same parcel layout as TrendDefCategory. Its fields are written
 * and read in the same order: id, name, callback, key, diy and tabs. CREATOR rebuilds instances
 * through the parcel constructor.
 */
package com.lorrenia.quasato.trend.tabchannel

import android.os.Parcel
import android.os.Parcelable

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.readBoolean as readBooleanCompat
import com.lorrenia.framework.utils.view.writeBoolean as writeBooleanCompat

class TrendDiyCategory : TrendTabCategory {

    constructor() : super()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(34225)
        with(parcel) {
            // Keep this order identical to the parcel constructor below, or fields are read into
            // the wrong slots.
            writeInt(id ?: -1)
            writeString(name)
            writeString(callback)
            writeString(key)
            writeBooleanCompat(diy)
            writeList(tabs)
        }
        AppMethodBeat.o(34225)
    }

    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(34229)
        id = parcel.readInt()
        name = parcel.readString()
        callback = parcel.readString()
        key = parcel.readString()
        diy = parcel.readBooleanCompat()
        // Nested tabs are TrendDefCategory elements even inside a user-defined category.
        tabs = parcel.readArrayList(TrendDefCategory::class.java.classLoader) as ArrayList<TrendDefCategory>?
        AppMethodBeat.o(34229)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrendDiyCategory> {
        override fun createFromParcel(parcel: Parcel): TrendDiyCategory {
            return TrendDiyCategory(parcel)
        }

        override fun newArray(size: Int): Array<TrendDiyCategory?> {
            return arrayOfNulls(size)
        }
    }
}
