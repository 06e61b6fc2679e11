/*
 * Holds a directory, an ordered list of per-picture edit states and the index of the picture in
 * focus, and writes them to a Parcel in the order dir, list, index.
 */
package com.lorrenia.baserecord.model

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Only dir is in the primary constructor, so the generated equals, hashCode, toString and copy
 * ignore pictureList and currentIndex; a copy starts with an empty list and index 0.
 */
data class EditPictureInfo(var dir: String?) : Parcelable {
    var pictureList = ArrayList<EditPictureItemInfo>()
    var currentIndex = 0

    constructor(parcel: Parcel) : this(parcel.readString()) {
        AppMethodBeat.i(133668)
        // pictureList is already an empty ArrayList at this point, so readTypedList fills it in
        // place.
        parcel.readTypedList(pictureList, EditPictureItemInfo.CREATOR)
        currentIndex = parcel.readInt()
        AppMethodBeat.o(133668)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(133659)
        parcel.writeString(dir)
        parcel.writeTypedList(pictureList)
        parcel.writeInt(currentIndex)
        AppMethodBeat.o(133659)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditPictureInfo> {
        override fun createFromParcel(parcel: Parcel): EditPictureInfo {
            return EditPictureInfo(parcel)
        }

        override fun newArray(size: Int): Array<EditPictureInfo?> {
            return arrayOfNulls(size)
        }

        init {
            AppMethodBeat.i(133672)
            AppMethodBeat.o(133672)
        }
    }
}
