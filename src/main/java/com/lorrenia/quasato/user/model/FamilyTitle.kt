/*
 * A family title as an integer id and an optional name, which Gson reads from title_id and
 * title_name. It is parcelable as an int followed by a string.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class FamilyTitle(
    @SerializedName("title_id") val titleId: Int,
    @SerializedName("title_name") val titleName: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleId)
        parcel.writeString(titleName)
    }

    companion object CREATOR : Parcelable.Creator<FamilyTitle> {
        override fun createFromParcel(parcel: Parcel): FamilyTitle {
            // Reads the int first and then the string, the order that writeToParcel uses.
            return FamilyTitle(
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FamilyTitle?> {
            return arrayOfNulls(size)
        }
    }
}
