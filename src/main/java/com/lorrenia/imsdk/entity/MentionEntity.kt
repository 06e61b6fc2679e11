/*
 * Holds a mention type code and a list of ids, flattened into a Parcel as an int followed by a
 * long array and rebuilt in that order.
 */
package com.lorrenia.imsdk.entity

import android.os.Parcel
import android.os.Parcelable

data class MentionEntity(
    val type: Int,
    val ids: List<Long>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeLongArray(ids.toLongArray())
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MentionEntity> = object : Parcelable.Creator<MentionEntity> {
            // createLongArray can return null. That case becomes an empty list, so ids is never
            // null after unparceling.
            override fun createFromParcel(source: Parcel): MentionEntity =
                MentionEntity(source.readInt(), source.createLongArray()?.toList() ?: emptyList())

            override fun newArray(size: Int): Array<MentionEntity?> = arrayOfNulls(size)
        }
    }
}
