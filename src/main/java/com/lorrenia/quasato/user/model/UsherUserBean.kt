/*
 * Holds a link and a nullable room type for receiving a user, parceled as a string followed by a
 * boxed value.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UsherUserBean() : Parcelable {

    @SerializedName("url")
    @JvmField
    var url: String? = null

    @SerializedName("room_type")
    @JvmField
    var roomType: Int? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // writeValue, paired with readValue in the Parcel constructor, keeps null apart from 0,
        // which is the value of ROOM_TYPE_KTV.
        parcel.writeValue(roomType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UsherUserBean> {
        /**
         * The constants live in the companion object, so Java reads them as
         * UsherUserBean.ROOM_TYPE_KTV and so on.
         */
        const val ROOM_TYPE_KTV = 0
        const val ROOM_TYPE_LIVE = 1
        const val ROOM_TYPE_VOCAL = 2

        override fun createFromParcel(parcel: Parcel): UsherUserBean {
            return UsherUserBean(parcel)
        }

        override fun newArray(size: Int): Array<UsherUserBean?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        url = parcel.readString()
        roomType = parcel.readValue(Int::class.java.classLoader) as? Int
    }

}
