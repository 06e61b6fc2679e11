/*
 * Carries a Gson-mapped source reference and writes it to a Parcel field by field, reading it back
 * in the same order.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// Parcelable written by hand: the build has no Parcelize compiler plugin (was @Parcelize).
data class FromBean(
        @SerializedName("family_id")
        val familyId: String,
        @SerializedName("deeplink")
        val deepLink: String,
        @SerializedName("title")
        val title: String?,
        @SerializedName("text")
        val text: String?
) : Parcelable {

    /**
     * Reads the fields in writeToParcel order; a null id or link becomes an empty string, while
     * title and text stay nullable.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(familyId)
        dest.writeString(deepLink)
        dest.writeString(title)
        dest.writeString(text)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android can find it when unmarshalling; newArray returns an array of empty
     * slots.
     */
    companion object CREATOR : Parcelable.Creator<FromBean> {
        override fun createFromParcel(parcel: Parcel): FromBean = FromBean(parcel)

        override fun newArray(size: Int): Array<FromBean?> = arrayOfNulls(size)
    }
}
