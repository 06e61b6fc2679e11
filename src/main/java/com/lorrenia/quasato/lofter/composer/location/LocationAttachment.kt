/*
 * Parcelable composer attachment that holds an optional position and place name.
 */
package com.lorrenia.quasato.lofter.composer.location

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment

class LocationAttachment(val latitude: Float?, val longitude: Float?, val placeName: String?) : ComposerAttachment() {
    override fun getType(): Int {
        return 7
    }

    /**
     * Reads fields in the same order writeToParcel writes them: latitude, longitude, then place
     * name. readValue keeps a missing coordinate as null, and the safe cast turns any value that
     * is not a Float into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(latitude)
        dest.writeValue(longitude)
        dest.writeString(placeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationAttachment> {
        override fun createFromParcel(parcel: Parcel): LocationAttachment {
            return LocationAttachment(parcel)
        }

        override fun newArray(size: Int): Array<LocationAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
