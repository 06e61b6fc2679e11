/*
 * Describes a prop with its id, type, count and icon and SVGA URLs, and moves it through a Parcel.
 * writeToParcel and the Parcel constructor must use the same field order. Numeric fields default
 * to -1 and the URLs to null until they are set.
 */
package com.lorrenia.live.model

import android.os.Parcel
import android.os.Parcelable

class PropInfo() : Parcelable {
    var id: Long = -1L
    var type: Int = -1
    var count: Int = -1
    var iconUrl: String? = null
    var svgaUrl: String? = null

    override fun toString(): String {
        return "PropInfo(id=$id, type=$type, count=$count, iconUrl=$iconUrl, svgaUrl=$svgaUrl)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(type)
        parcel.writeInt(count)
        // Parcel.writeString accepts null, and readString returns null for it, so URLs that were
        // never set pass through as null.
        parcel.writeString(iconUrl)
        parcel.writeString(svgaUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads one long, two ints, then two strings, matching writeToParcel; a mismatch corrupts
     * every field after it.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        type = parcel.readInt()
        count = parcel.readInt()
        iconUrl = parcel.readString()
        svgaUrl = parcel.readString()
    }

    /**
     * The companion named CREATOR becomes the static field Android uses to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PropInfo> {
        override fun createFromParcel(parcel: Parcel): PropInfo {
            return PropInfo(parcel)
        }

        override fun newArray(size: Int): Array<PropInfo?> {
            return arrayOfNulls(size)
        }
    }

}
