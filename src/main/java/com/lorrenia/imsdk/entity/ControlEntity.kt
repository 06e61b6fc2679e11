package com.lorrenia.imsdk.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A control packet between client and server (read receipts, kick-off, recall …). It is not a
 * chat message and is never stored.
 */
data class ControlEntity(
    val code: Int,
    val targetId: Long,
    val category: ChatCategory,
    val text: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeLong(targetId)
        parcel.writeInt(category.value)
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * The server closed this login because the account signed in elsewhere.
         */
        const val CODE_KICK_OFF = 1

        /**
         * The peer read the session up to now.
         */
        const val CODE_READ = 2

        @JvmField
        val CREATOR: Parcelable.Creator<ControlEntity> = object : Parcelable.Creator<ControlEntity> {
            override fun createFromParcel(source: Parcel): ControlEntity =
                ControlEntity(source.readInt(), source.readLong(), ChatCategory.fromValue(source.readInt()), source.readString())

            override fun newArray(size: Int): Array<ControlEntity?> = arrayOfNulls(size)
        }
    }
}
