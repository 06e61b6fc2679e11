/*
 * Nullable value type for a place: an id, display name, address text, coordinates and province. It
 * travels between components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same six fields in the same order. equals, hashCode and toString all cover those six fields.
 */
package com.lorrenia.common.location

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

class LocationModel(
    @JvmField val placeId: String?,
    @JvmField val name: CharSequence?,
    @JvmField val address: CharSequence?,
    @JvmField val latitude: Double?,
    @JvmField val longitude: Double?,
    @JvmField val currentProvince: String?
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Text fields come back as
     * String, and a coordinate written as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString()
    ) {
        AppMethodBeat.i(73924)
        AppMethodBeat.o(73924)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(73915)
        parcel.writeString(placeId)
        // CharSequence fields are written as plain strings, so any styling in name or address is
        // not carried through the parcel.
        parcel.writeString(name?.toString())
        parcel.writeString(address?.toString())
        // writeValue stores a type tag with the value, which lets a null Double survive the round
        // trip.
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeString(currentProvince)
        AppMethodBeat.o(73915)
    }

    override fun describeContents(): Int {
        // Zero declares that the parcel holds no file descriptors.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(74070)
        if (this === other) {
            AppMethodBeat.o(74070)
            return true
        }

        if (other !is LocationModel) {
            AppMethodBeat.o(74070)
            return false
        }
        val result = placeId == other.placeId &&
            name == other.name &&
            address == other.address &&
            latitude == other.latitude &&
            longitude == other.longitude &&
                currentProvince == other.currentProvince
        AppMethodBeat.o(74070)
        return result
    }

    /**
     * Combines the same six fields as equals with the usual multiplier of 31, so equal models hash
     * alike; each null field contributes 0.
     */
    override fun hashCode(): Int {
        AppMethodBeat.i(74063)
        var result = placeId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (currentProvince?.hashCode() ?: 0)
        AppMethodBeat.o(74063)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(74054)
        val text = "LocationModel(" +
                "placeId=$placeId, " +
                "name=$name, " +
                "address=$address, " +
                "latitude=$latitude, " +
                "longitude=$longitude" +
                ", currentProvince=$currentProvince)"
        AppMethodBeat.o(74054)
        return text
    }

    /**
     * The companion must be named CREATOR, because Parcelable unmarshalling looks up that static
     * field.
     */
    companion object CREATOR : Parcelable.Creator<LocationModel> {
        override fun createFromParcel(
            parcel: Parcel
        ): LocationModel {
            return LocationModel(parcel)
        }

        override fun newArray(
            size: Int
        ): Array<LocationModel?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }
}
