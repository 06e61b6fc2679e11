/*
 * Carries a nullable list of member ids through an Android Parcel, written and read back as one
 * string list.
 */
package com.lorrenia.chatlib.bean.request

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description  邀请入群
 */
data class InviteGroupRequest(val members: List<String>?) : Parcelable {
    /**
     * Reads the list written by writeToParcel, and a null list written there comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.createStringArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(members)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteGroupRequest> {
        override fun createFromParcel(parcel: Parcel): InviteGroupRequest {
            return InviteGroupRequest(parcel)
        }

        override fun newArray(size: Int): Array<InviteGroupRequest?> {
            return arrayOfNulls(size)
        }
    }
}
