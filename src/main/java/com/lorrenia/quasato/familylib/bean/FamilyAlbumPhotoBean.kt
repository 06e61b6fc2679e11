/*
 * Models an album photo with its id, links, album name, uploader, creation time and delete-button
 * flag, and makes it Parcelable. Both directions walk the fields in one fixed order. The uploader
 * goes through writeParcelable, and the nullable time and flag each get a presence int first.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.model.UserModel

/**
 * canDelete has no default, so every caller must pass it, even if only as null.
 */
data class FamilyAlbumPhotoBean(@SerializedName("id") val id: String? = null, @SerializedName("url") val url: String? = null, @SerializedName("album_name") val albumName: String? = null, @SerializedName("creator") val creator: UserModel? = null, @SerializedName("created_on") val createTime: Long? = null, @SerializedName("show_delete_button") val canDelete: Boolean?, @SerializedName("thumb") val thumb: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(144299)
        parcel.apply {
            writeString(id)
            writeString(url)
            writeString(albumName)
            writeParcelable(creator, flags)
            if (createTime != null) {
                writeInt(1)
                writeLong(createTime)
            } else {
                writeInt(0)
            }
            // The nullable Boolean takes up to two ints: false gives 1 then 0, true gives 1 then
            // 1, and null gives a single 0.
            if (canDelete != null) {
                writeInt(1)
                writeInt(if (canDelete) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(thumb)
        }
        AppMethodBeat.o(144299)
    }

    companion object CREATOR : Parcelable.Creator<FamilyAlbumPhotoBean> {
        override fun createFromParcel(parcel: Parcel): FamilyAlbumPhotoBean {
            AppMethodBeat.i(144252)
            // The UserModel is loaded with this class's class loader, and each presence flag is
            // read just before the value it guards.
            val bean = FamilyAlbumPhotoBean(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readParcelable<UserModel>(FamilyAlbumPhotoBean::class.java.classLoader), if (parcel.readInt() != 0) parcel.readLong() else null, if (parcel.readInt() != 0) parcel.readInt() != 0 else null, parcel.readString())
            AppMethodBeat.o(144252)
            return bean
        }

        override fun newArray(size: Int): Array<FamilyAlbumPhotoBean?> {
            return arrayOfNulls(size)
        }
    }
}
