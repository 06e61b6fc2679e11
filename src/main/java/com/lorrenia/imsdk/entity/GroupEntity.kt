/*
 * Carries a group's id, name and image, filled by Gson through the serialized names and passed
 * between Android components as a Parcelable. The id also goes to BaseEntity, tagged with the
 * GROUP category.
 */
package com.lorrenia.imsdk.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GroupEntity(
    @SerializedName("groupId")
    val groupId: Long = 0,

    @SerializedName("groupName")
    override var title: String?,

    @SerializedName("image")
    override var avatar: String?
) : BaseEntity(groupId, ChatCategory.GROUP), Parcelable {

    /**
     * Writes the id, title and avatar in this order. createFromParcel reads them back in the same
     * order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(groupId)
        parcel.writeString(title)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupEntity> = object : Parcelable.Creator<GroupEntity> {
            override fun createFromParcel(source: Parcel): GroupEntity =
                GroupEntity(source.readLong(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<GroupEntity?> = arrayOfNulls(size)
        }
    }
}
