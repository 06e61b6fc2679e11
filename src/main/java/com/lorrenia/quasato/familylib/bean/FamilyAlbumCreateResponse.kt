/*
 * Holds the album_id that Gson parses and lets it cross Parcel boundaries. A nullable Long is
 * stored as an Int presence flag followed by the Long only when present. createFromParcel must
 * read them back in exactly that order.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyAlbumCreateResponse(
    @SerializedName("album_id") val albumId: Long? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (albumId != null) {
            parcel.writeInt(1)
            parcel.writeLong(albumId)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyAlbumCreateResponse> {
        override fun createFromParcel(parcel: Parcel): FamilyAlbumCreateResponse {
            // A flag of 0 yields null without reading a Long. A flag of 1 reads the following
            // Long.
            return FamilyAlbumCreateResponse(
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<FamilyAlbumCreateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
