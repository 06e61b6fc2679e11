/*
 * Carries a family id and a slogan id, serializable by Gson under snake_case keys and as an
 * Android Parcelable.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * The property styleId maps to the JSON key "slogan_id". The Parcelable code writes both properties in order.
 */
data class FamilySloganModifyRequest(
    @SerializedName("family_id")
    val familyId: String?,

    @SerializedName("slogan_id")
    val styleId: Int

):Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(familyId)
        dest.writeInt(styleId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilySloganModifyRequest> {
            // Reads the string and then the int, matching writeToParcel; reordering either side
            // mismatches the data.
            override fun createFromParcel(source: Parcel): FamilySloganModifyRequest =
                FamilySloganModifyRequest(source.readString(), source.readInt())

            override fun newArray(size: Int): Array<FamilySloganModifyRequest?> = arrayOfNulls(size)
        }
    }
}
