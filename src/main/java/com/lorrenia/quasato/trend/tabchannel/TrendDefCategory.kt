/*
 * A concrete category that Parcelable transfers as six values in a fixed order: id, name,
 * callback, key, diy and nested tabs. The parcel constructor reads them back in exactly the order
 * writeToParcel writes them, and CREATOR uses that constructor. toTabBean turns the category into
 * a TabBean for tab display.
 */
package com.lorrenia.quasato.trend.tabchannel

import android.os.Parcel
import android.os.Parcelable

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.readBoolean as readBooleanCompat
import com.lorrenia.framework.utils.view.writeBoolean as writeBooleanCompat
import com.lorrenia.quasato.sing.bean.TabBean

class TrendDefCategory : TrendTabCategory {

    constructor() : super()

    /**
     * languageList, dirty and tag are not in the parcel, so after a round trip languageList is
     * null and dirty is false.
     */
    constructor(parcel: Parcel) : this() {
        AppMethodBeat.i(34217)
        id = parcel.readInt()
        name = parcel.readString()
        callback = parcel.readString()
        key = parcel.readString()
        diy = parcel.readBooleanCompat()
        // Nested tabs are read with this class's loader so the parcel can find TrendDefCategory's
        // CREATOR for each element.
        tabs = parcel.readArrayList(TrendDefCategory::class.java.classLoader) as ArrayList<TrendDefCategory>?
        AppMethodBeat.o(34217)
    }

    /**
     * This is true for an empty list as well; it checks only that the list is non-null.
     */
    fun hasLanguageList(): Boolean {
        return languageList != null
    }

    fun toTabBean(): TabBean {
        AppMethodBeat.i(34207)
        val tab = TabBean()
        tab.key = key
        tab.name = name
        tab.url = callback
        // toMutableList builds a new list, so later edits to the TabBean's list leave this
        // category's list unchanged.
        tab.languageList = languageList?.toMutableList()
        AppMethodBeat.o(34207)
        return tab
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(34201)
        with(parcel) {
            // A null id is written as -1, so it comes back as -1, not null.
            writeInt(id ?: -1)
            writeString(name)
            writeString(callback)
            writeString(key)
            writeBooleanCompat(diy)
            writeList(tabs)
        }
        AppMethodBeat.o(34201)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrendDefCategory> {
        override fun createFromParcel(parcel: Parcel): TrendDefCategory {
            return TrendDefCategory(parcel)
        }

        override fun newArray(size: Int): Array<TrendDefCategory?> {
            return arrayOfNulls(size)
        }
    }
}
