package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel
import kotlinx.android.parcel.Parcelize

/**
 * Gson fills this without its constructor, so a missing online_user_num leaves count at 0 and
 * missing strings null.
 */
@Parcelize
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
) : Parcelable
