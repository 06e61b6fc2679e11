/*
 * Holds an album edit: an optional album id and optional name, description and visibility changes,
 * each an EditItem whose flag and value come from the JSON keys "new" and "value". Only EditItem
 * is Parcelable, and its write and read must keep the same field order.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

data class FamilyAlbumEditBean(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: EditItem? = null,
    @SerializedName("description") val desc: EditItem? = null,
    @SerializedName("visibility") val visibility: EditItem? = null
) {
    class EditItem(@SerializedName("new") val newModify: Boolean, @SerializedName("value") val newValue: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            AppMethodBeat.i(144224)
            parcel.writeInt(if (newModify) 1 else 0)
            parcel.writeString(newValue)
            AppMethodBeat.o(144224)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EditItem> = object : Parcelable.Creator<EditItem> {
                override fun createFromParcel(parcel: Parcel): EditItem {
                    AppMethodBeat.i(144208)
                    // Reads back the int written for the flag, where any non-zero value means
                    // true, then the value string, which the !! requires to be non-null.
                    val editItem = EditItem(parcel.readInt() != 0, parcel.readString()!!)
                    AppMethodBeat.o(144208)
                    return editItem
                }

                override fun newArray(size: Int): Array<EditItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
