/*
 * Parcelable tab entry holding a type code and a display name, where the type is compared against
 * the TYPE_ constants below.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FrequentVisitsTab(
    @SerializedName("type")
    @JvmField val type: Int,
    @SerializedName("name")
    @JvmField val name: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field order here, type then name, must match the reads in createFromParcel or the values
        // shift.
        parcel.writeInt(type)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrequentVisitsTab> = object : Parcelable.Creator<FrequentVisitsTab> {
            override fun createFromParcel(source: Parcel): FrequentVisitsTab = FrequentVisitsTab(source.readInt(), source.readString())

            override fun newArray(size: Int): Array<FrequentVisitsTab?> = arrayOfNulls(size)
        }

        /**
         * Only these three codes are defined; nothing here rejects other values of type.
         */
        const val TYPE_FOLLOWING = 0
        const val TYPE_HISTORY = 1
        const val TYPE_FAMILY = 2
    }
}
