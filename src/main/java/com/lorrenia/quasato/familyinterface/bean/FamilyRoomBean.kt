/*
 * Immutable room card parsed by Gson, with a user list and an online count, and passed as a
 * Parcelable. Fields are written and read in one fixed order.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel
import android.os.Parcel

data class FamilyRoomBean constructor(
    @SerializedName("room_id")
    val id: String?,
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("room_name")
    val title: String?,
    @SerializedName("room_cover_img")
    val cover: String?,
    @SerializedName("room_level_img")
    val level: String?,
    @SerializedName("song_name")
    val music: String?,
    @SerializedName("user_list")
    val users: List<UserModel>?,
    @SerializedName("online_user_num")
    val count: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(deeplink)
        dest.writeString(title)
        dest.writeString(cover)
        dest.writeString(level)
        dest.writeString(music)
        // Requires UserModel to be Parcelable. A null list is written as length -1, and
        // createTypedArrayList returns null for it, so users stays nullable across the round trip.
        dest.writeTypedList(users)
        // count is a non-null Int, so plain writeInt and readInt suffice, unlike the nullable Ints
        // in FamilyLiveBean.
        dest.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyRoomBean> {
            // Reads in write order: six strings, then the user list through UserModel.CREATOR,
            // then count.
            override fun createFromParcel(source: Parcel): FamilyRoomBean = FamilyRoomBean(
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.createTypedArrayList(UserModel.CREATOR),
                source.readInt()
            )

            override fun newArray(size: Int): Array<FamilyRoomBean?> = arrayOfNulls(size)
        }
    }
}
