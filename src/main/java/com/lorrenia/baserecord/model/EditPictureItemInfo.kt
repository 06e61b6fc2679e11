/*
 * Describes one edited picture: its source and output paths, the stickers placed on it, and the
 * chosen filter, face theme and props ids. Gson maps the keys origin_path and output_path to the
 * two paths; the other fields have no SerializedName, so Gson uses their property names. In the
 * Parcel the layout is two strings, the sticker list, two ints and a long, and the read side
 * follows that order exactly.
 */
package com.lorrenia.baserecord.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class EditPictureItemInfo(@SerializedName("origin_path") var originPath: String?,
                          @SerializedName("output_path") var outputPath: String?) : Parcelable {
    var stickerList: List<StickerModel> = ArrayList()
    var filterId: Int = 0
    var faceThemeId: Int = 0
    var propsId: Long = 0

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
        AppMethodBeat.i(133682)
        // createTypedArrayList can return null, so orEmpty turns that case into an empty list
        // instead of leaving stickerList null.
        stickerList = parcel.createTypedArrayList(StickerModel.CREATOR).orEmpty().toMutableList()
        filterId = parcel.readInt()
        faceThemeId = parcel.readInt()
        propsId = parcel.readLong()
        AppMethodBeat.o(133682)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(133670)
        parcel.writeString(originPath)
        parcel.writeString(outputPath)
        parcel.writeTypedList(stickerList)
        parcel.writeInt(filterId)
        parcel.writeInt(faceThemeId)
        parcel.writeLong(propsId)
        AppMethodBeat.o(133670)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditPictureItemInfo> {
        override fun createFromParcel(parcel: Parcel): EditPictureItemInfo {
            return EditPictureItemInfo(parcel)
        }

        override fun newArray(size: Int): Array<EditPictureItemInfo?> {
            return arrayOfNulls(size)
        }

        init {
            AppMethodBeat.i(133683)
            AppMethodBeat.o(133683)
        }
    }
}
