package com.lorrenia.imsdk.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The sender of a missive.
 */
class UserEntity(
    val senderId: Long,
    override var title: String?,
    override var avatar: String?,
    var rightType: Int = 0
) : BaseEntity(senderId, ChatCategory.SINGLE), Parcelable {

    val contactId: Long
        get() = senderId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(senderId)
        parcel.writeString(title)
        parcel.writeString(avatar)
        parcel.writeInt(rightType)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean =
        other is UserEntity && other.senderId == senderId && other.title == title && other.avatar == avatar && other.rightType == rightType

    override fun hashCode(): Int = senderId.hashCode()

    override fun toString(): String = "UserEntity(senderId=$senderId, title=$title)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserEntity> = object : Parcelable.Creator<UserEntity> {
            override fun createFromParcel(source: Parcel): UserEntity =
                UserEntity(source.readLong(), source.readString(), source.readString(), source.readInt())

            override fun newArray(size: Int): Array<UserEntity?> = arrayOfNulls(size)
        }
    }
}
