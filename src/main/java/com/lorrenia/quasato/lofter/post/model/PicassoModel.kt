package com.lorrenia.quasato.lofter.post.model

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.lofter.composer.location.LocationAttachment

/**
 * A picture post handed to PicassoPostService: the publish id of the task, the local picture file,
 * the post type, its text and the place it was tagged with. [imageId] is the server's id of the
 * uploaded picture, set once the upload answers.
 */
class PicassoModel(
    var id: String?,
    var picture: String,
    var type: String?,
    var description: String?,
    var location: LocationAttachment?
) : Parcelable {

    var imageId: String = ""

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(LocationAttachment::class.java.classLoader)
    ) {
        imageId = parcel.readString() ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(picture)
        dest.writeString(type)
        dest.writeString(description)
        dest.writeParcelable(location, flags)
        dest.writeString(imageId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PicassoModel> {
        override fun createFromParcel(parcel: Parcel): PicassoModel = PicassoModel(parcel)

        override fun newArray(size: Int): Array<PicassoModel?> = arrayOfNulls(size)
    }
}
