/*
 * Records a cover choice for a video as a time position plus the edited picture used for it, and
 * can be serialized both by Gson and through a Parcel.
 */
package com.lorrenia.baserecord.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class EditVideoCoverModel(
    @SerializedName("time_ms")
    var timeMs: Long = 0,
    @SerializedName("picture_item_info")
    var pictureItemInfo: EditPictureItemInfo? = null
) : Parcelable {
    /**
     * readParcelable needs EditPictureItemInfo's class loader to rebuild the nested object; a
     * pictureItemInfo that was written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readParcelable(EditPictureItemInfo::class.java.classLoader)
    ) {
        AppMethodBeat.i(133692)
        AppMethodBeat.o(133692)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(133665)
        parcel.writeLong(timeMs)
        // writeParcelable writes the class name before the nested fields, which is the form
        // readParcelable on the reading side expects.
        parcel.writeParcelable(pictureItemInfo, flags)
        AppMethodBeat.o(133665)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditVideoCoverModel> {
        override fun createFromParcel(parcel: Parcel): EditVideoCoverModel {
            return EditVideoCoverModel(parcel)
        }

        override fun newArray(size: Int): Array<EditVideoCoverModel?> {
            return arrayOfNulls(size)
        }

        init {
            AppMethodBeat.i(133694)
            AppMethodBeat.o(133694)
        }
    }

}
