/*
 * Holds a user's room id and room type from JSON and passes them through a Parcel as two strings.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserRoomModel() : Parcelable {

    @SerializedName("room_id")
    var roomId: String? = null

    @SerializedName("room_type")
    var roomType: String? = null

    @Transient
    var isShow: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
        parcel.writeString(roomType)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        roomId = parcel.readString()
        roomType = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<UserRoomModel> {
        override fun createFromParcel(parcel: Parcel): UserRoomModel {
            return UserRoomModel(parcel)
        }

        override fun newArray(size: Int): Array<UserRoomModel?> {
            return arrayOfNulls(size)
        }
    }
}
