/*
 * Carries album details parsed by Gson and lets them cross Parcel boundaries. writeToParcel and
 * createFromParcel must handle the fields in the same order: name, items, count, visibility,
 * description, creator, the two flags and callback. The list and the nullable Booleans get an Int
 * presence flag before their payload. Strings and the creator rely on Parcel's own null handling.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

data class FamilyAlbumDetailBean(
        @SerializedName("name") val name: String?,
        @SerializedName("items") val items: List<FamilyAlbumPhotoBean>?,
        @SerializedName("photo_amount") var count: Int = 0,
        @SerializedName("visibility") val visibility: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("creator") val creator: UserModel?,
        @SerializedName("show_upload_button") val canUpload: Boolean?,
        @SerializedName("show_change_button") val canModify: Boolean?,
        @SerializedName("callback") val callback: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (items != null) {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            // Reading back depends on FamilyAlbumPhotoBean.CREATOR consuming exactly what each
            // item's writeToParcel produced. Any mismatch shifts every field that follows.
            items.forEach { it.writeToParcel(parcel, 0)  }
        } else {
            parcel.writeInt(0)
        }
        // count is a non-null Int defaulting to 0, so it needs no presence flag.
        parcel.writeInt(count)
        parcel.writeString(visibility)
        parcel.writeString(description)
        // writeParcelable also records the class name, which is why the reader passes a
        // ClassLoader to readParcelable.
        parcel.writeParcelable(creator, flags)
        // There are three states. null writes 0; true writes 1 then 1; false writes 1 then 0.
        if (canUpload != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (canUpload) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (canModify != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (canModify) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(callback)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyAlbumDetailBean> {
        override fun createFromParcel(parcel: Parcel): FamilyAlbumDetailBean {
            val name = parcel.readString()
            // Items are written as a presence flag, the size, then each element without markers
            val items: ArrayList<FamilyAlbumPhotoBean>?
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                items = ArrayList(size)
                // Counts down from the stored size, so a size of 3 reads three photos. A size of 0
                // gives an empty list, not null.
                while (size != 0) {
                    items.add(FamilyAlbumPhotoBean.CREATOR.createFromParcel(parcel))
                    size--
                }
            } else {
                items = null
            }
            val count = parcel.readInt()
            val visibility = parcel.readString()
            val description = parcel.readString()
            val creator = parcel.readParcelable<UserModel>(FamilyAlbumDetailBean::class.java.classLoader)
            // Reads the presence flag first and then the value. A written 1,0 becomes false, and a
            // lone 0 becomes null without reading a second Int.
            val canUpload = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val canModify = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val callback = parcel.readString()
            return FamilyAlbumDetailBean(name, items, count, visibility, description, creator,
                    canUpload, canModify, callback)
        }

        override fun newArray(size: Int): Array<FamilyAlbumDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
