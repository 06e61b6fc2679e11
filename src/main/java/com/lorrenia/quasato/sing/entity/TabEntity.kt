package com.lorrenia.quasato.sing.entity

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.sing.bean.TabBean

/**
 * The tabs block of the sing library (container "tabs").
 */
class TabEntity() : SubListEntity<TabBean>() {

    constructor(src: Parcel) : this() {
        // Read in the order writeToParcel writes.
        list = src.createTypedArrayList(TabBean.CREATOR)
        title = src.readString()
        callback = src.readString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(list)
        dest.writeString(title)
        dest.writeString(callback)
    }

    companion object CREATOR : Parcelable.Creator<TabEntity> {
        override fun createFromParcel(src: Parcel): TabEntity = TabEntity(src)

        override fun newArray(size: Int): Array<TabEntity?> = arrayOfNulls(size)
    }
}
