/*
 * Holds the data of a reposted post (image URL, title, content, author and origin id) as a
 * composer attachment that can cross Parcel boundaries. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.lorrenia.quasato.lofter.composer.repost

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment

/**
 * @Desc Lofter转载Attach
 */
class RepostAttachment() : ComposerAttachment() {
    /**
     * All five fields may be null, because Parcel.writeString and readString carry null through
     * unchanged.
     */
    var imageUrl: String? = null
    var title: String? = null
    var content: String? = null
    var author: String? = null
    var originId: String? = null

    constructor(parcel: Parcel) : this() {
        imageUrl = parcel.readString()
        title = parcel.readString()
        content = parcel.readString()
        author = parcel.readString()
        originId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(author)
        parcel.writeString(originId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns 5, the same type value that RepostAttachmentProvider and RepostItemView return.
     */
    override fun getType(): Int {
        return 5
    }

    companion object CREATOR : Parcelable.Creator<RepostAttachment> {
        override fun createFromParcel(parcel: Parcel): RepostAttachment {
            return RepostAttachment(parcel)
        }

        override fun newArray(size: Int): Array<RepostAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
