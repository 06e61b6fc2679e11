/*
 * Carries an album thumbnail's id and thumb strings, both nullable, filled from JSON by Gson
 * through the SerializedName keys and moved between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the two strings in the same order: id,
 * then thumb.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

data class FamilyAlbumThumbBean(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("thumb")
    val thumb: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(144286)
        parcel.writeString(id)
        parcel.writeString(thumb)
        AppMethodBeat.o(144286)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyAlbumThumbBean> = object : Parcelable.Creator<FamilyAlbumThumbBean> {
            override fun createFromParcel(parcel: Parcel): FamilyAlbumThumbBean {
                AppMethodBeat.i(144260)
                // Arguments are evaluated left to right, so the first string read becomes id. The
                // exit marker runs before the value is returned.
                FamilyAlbumThumbBean(parcel.readString(), parcel.readString()).also {
                    AppMethodBeat.o(144260)
                    return it
                }
            }

            override fun newArray(size: Int): Array<FamilyAlbumThumbBean?> {
                AppMethodBeat.i(144258)
                val newArray = arrayOfNulls<FamilyAlbumThumbBean>(size)
                AppMethodBeat.o(144258)
                return newArray

            }

        }
    }
}
