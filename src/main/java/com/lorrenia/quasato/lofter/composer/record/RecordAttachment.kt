/*
 * Parcelable composer attachment for a recording. It holds a file path, several text fields and an
 * optional nested PublishRecordBean, all mutable and null by default.
 */
package com.lorrenia.quasato.lofter.composer.record

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment

class RecordAttachment() : ComposerAttachment() {
    var filePath: String? = null
    var title: String? = null
    var coverUrl: String? = null
    var description: String? = null
    var songName: String? = null
    var artistName: String? = null
    var record: PublishRecordBean? = null

    override fun getType(): Int {
        return 6
    }

    /**
     * The read order must mirror writeToParcel exactly. Reading out of order would shift every
     * later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        filePath = parcel.readString()
        title = parcel.readString()
        coverUrl = parcel.readString()
        description = parcel.readString()
        songName = parcel.readString()
        artistName = parcel.readString()
        // The bean's class loader is passed so the nested Parcelable can be rebuilt. A null
        // written by writeParcelable reads back as null.
        record = parcel.readParcelable(PublishRecordBean::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        dest.writeString(title)
        dest.writeString(coverUrl)
        dest.writeString(description)
        dest.writeString(songName)
        dest.writeString(artistName)
        dest.writeParcelable(record, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordAttachment> {
        override fun createFromParcel(parcel: Parcel): RecordAttachment {
            return RecordAttachment(parcel)
        }

        override fun newArray(size: Int): Array<RecordAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
