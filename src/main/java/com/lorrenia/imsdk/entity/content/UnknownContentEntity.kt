/*
 * Holds no data: the bytes constructor ignores its input, encode returns an empty array, and the
 * parcel form is one int marker.
 */
package com.lorrenia.imsdk.entity.content

import android.os.Parcel
import android.os.Parcelable

class UnknownContentEntity() : AbstractContentEntity() {


    constructor(bytes: ByteArray) : this()

    override fun encode(): ByteArray {
        return ByteArray(0)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Marks a non-null instance; the entity carries no data
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnknownContentEntity> = UnknownCreator()
    }

    class UnknownCreator : Parcelable.Creator<UnknownContentEntity> {
        override fun createFromParcel(source: Parcel): UnknownContentEntity? {
            // Builds an instance when the marker is nonzero and returns null when it is zero;
            // CREATOR is never null, so takeIf only tests the read int.
            return CREATOR.takeIf { source.readInt() != 0 }?.run { UnknownContentEntity() }
        }

        override fun newArray(size: Int): Array<UnknownContentEntity?> {
            return arrayOfNulls(size = size)
        }
    }
}
