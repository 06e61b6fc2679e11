/*
 * Carries one family album's id, name, description, cover, visibility and photo count as parsed by
 * Gson, and flattens it into a Parcel. Nullable numbers are written as a presence int followed by
 * the value only when present, while strings go straight through writeString, which accepts null.
 * createFromParcel must read the fields back in exactly this sequence.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

data class FamilyAlbumInfo(@SerializedName("id") val albumId: Long? = null, @SerializedName("name") val name: String? = null, @SerializedName("desc") val desc: String? = null, @SerializedName("cover") val cover: String? = null, @SerializedName("visibility") val visibility: String? = null, @SerializedName("photo_amount")  val count: Int? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(144274)
        // A null albumId writes just the 0 flag, so the reader sees 0, skips readLong and leaves
        // the id null.
        if (albumId != null) {
            parcel.writeInt(1)
            parcel.writeLong(albumId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(cover)
        parcel.writeString(visibility)
        if (count != null) {
            parcel.writeInt(1)
            parcel.writeInt(count)
        } else {
            parcel.writeInt(0)
        }
        AppMethodBeat.o(144274)
    }

    companion object {
        /**
         * Named visibility values, kept as strings to match the type of the visibility field.
         */
        val VISIBLE_TO_EVERYONE = "1"

        val VISIBLE_TO_MEMBERS = "2"
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyAlbumInfo> {
            override fun createFromParcel(parcel: Parcel): FamilyAlbumInfo {
                AppMethodBeat.i(144241)
                val familyAlbumInfo = FamilyAlbumInfo(if (parcel.readInt() != 0) parcel.readLong() else null, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null)
                AppMethodBeat.o(144241)
                return familyAlbumInfo
            }

            override fun newArray(size: Int): Array<FamilyAlbumInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
