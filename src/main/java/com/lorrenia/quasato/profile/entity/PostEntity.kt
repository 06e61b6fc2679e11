/*
 * A product entity that adds two nullable strings, content and location. They are written after
 * all inherited fields and read back in the same order by the Parcel constructor.
 */
package com.lorrenia.quasato.profile.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.bean.Recordings

class PostEntity : ProductEntity {
    var content: String? = null
    var location: String? = null

    constructor() : super()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // These writes must follow super.writeToParcel and match the read order in the Parcel
        // constructor, otherwise the fields are read from the wrong positions.
        parcel.writeString(content)
        parcel.writeString(location)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    constructor(src: Parcel) : super(src) {
        content = src.readString()
        location = src.readString()
    }

    /**
     * Only the seven inherited fields are copied from src; content and location stay null.
     */
    constructor(src: Recordings) : super(src)

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PostEntity> = object : Parcelable.Creator<PostEntity> {
            override fun createFromParcel(src: Parcel): PostEntity {
                return PostEntity(src)
            }

            override fun newArray(size: Int): Array<PostEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
