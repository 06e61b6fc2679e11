/*
 * Holds a latitude/longitude pair with an optional city and distance text. Gson fills it through
 * the SerializedName keys, and Android passes it between components as a Parcelable.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

data class LocationResBean(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("city") val city: String?,
        @SerializedName("distance") val distance: String?) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them: two doubles, then two nullable
     * strings. If either order changes, the other must change to match, or the values land in the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString()) {
        AppMethodBeat.i(80318)
        AppMethodBeat.o(80318)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(80311)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(city)
        parcel.writeString(distance)
        AppMethodBeat.o(80311)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Kotlin emits a static field with that name, which the
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<LocationResBean> {
        override fun createFromParcel(parcel: Parcel) = LocationResBean(parcel)

        override fun newArray(size: Int) = arrayOfNulls<LocationResBean?>(size)
    }
}
