package com.lorrenia.quasato.guide.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A friend shown on the KTV guide popup (KtvGuideModel.friend_list): only the avatar is used.
 * Parcelable because the model writes its friend list with writeList.
 */
class FriendInfo() : Parcelable {
    @SerializedName("profile_image")
    var profileImage: String? = null

    constructor(parcel: Parcel) : this() {
        profileImage = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileImage)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FriendInfo> {
        override fun createFromParcel(parcel: Parcel): FriendInfo = FriendInfo(parcel)

        override fun newArray(size: Int): Array<FriendInfo?> = arrayOfNulls(size)
    }
}
