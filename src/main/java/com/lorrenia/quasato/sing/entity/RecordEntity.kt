package com.lorrenia.quasato.sing.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.general.bean.Recordings

/**
 * The recordings block of the sing library (container "records"); callback is the cursor of its next page.
 */
class RecordEntity() : SubListEntity<Recordings>() {

    constructor(src: Parcel) : this() {
        // Read in the order writeToParcel writes.
        list = src.createTypedArrayList(Recordings.CREATOR)
        title = src.readString()
        callback = src.readString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(list)
        dest.writeString(title)
        dest.writeString(callback)
    }

    companion object CREATOR : Parcelable.Creator<RecordEntity> {
        override fun createFromParcel(src: Parcel): RecordEntity = RecordEntity(src)

        override fun newArray(size: Int): Array<RecordEntity?> = arrayOfNulls(size)
    }
}
