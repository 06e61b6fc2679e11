/*
 * Parcelable event carrying an optional title and subtitle, both of which default to empty
 * strings.
 */
package com.lorrenia.quasato.discover.event

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

class DiscoverUpdateNewEvent(val title: String? = "", val subtitle: String? = "") : Parcelable {
    /**
     * Reads title and then subtitle, the same order writeToParcel writes them; changing either
     * side would swap the fields. readString can return null, which is why both properties are
     * nullable.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
        AppMethodBeat.i(51014)
        AppMethodBeat.o(51014)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(51004)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        AppMethodBeat.o(51004)
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild the event from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DiscoverUpdateNewEvent> {
        override fun createFromParcel(parcel: Parcel): DiscoverUpdateNewEvent {
            return DiscoverUpdateNewEvent(parcel)
        }

        override fun newArray(size: Int): Array<DiscoverUpdateNewEvent?> {
            return arrayOfNulls(size)
        }
    }
}
