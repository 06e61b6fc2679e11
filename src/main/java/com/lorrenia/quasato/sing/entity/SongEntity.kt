package com.lorrenia.quasato.sing.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.sing.bean.SongBean

/**
 * The songs block of the sing library (container "songs"); callback is the cursor of its next page.
 */
class SongEntity() : SubListEntity<SongBean>() {

    constructor(src: Parcel) : this() {
        // Read in the order writeToParcel writes.
        list = src.createTypedArrayList(SongBean.CREATOR)
        title = src.readString()
        callback = src.readString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(list)
        dest.writeString(title)
        dest.writeString(callback)
    }

    companion object CREATOR : Parcelable.Creator<SongEntity> {
        override fun createFromParcel(src: Parcel): SongEntity = SongEntity(src)

        override fun newArray(size: Int): Array<SongEntity?> = arrayOfNulls(size)
    }
}
