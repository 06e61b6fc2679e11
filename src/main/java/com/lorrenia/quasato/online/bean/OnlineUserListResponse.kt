/*
 * Holds one page of online users with noble and total counts and the next page number. It is
 * Parcelable through the constructor and writeToParcel, which move items, nobleCount, totalCount
 * and nextPage in that order.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class OnlineUserListResponse() : Parcelable {
    @JvmField
    @SerializedName("items")
    var items: List<UserInfo>? = null
    @JvmField
    @SerializedName("noble_count")
    var nobleCount: Int = 0
    @JvmField
    @SerializedName("total_count")
    var totalCount: Int = 0

    @JvmField
    @SerializedName("next_page")
    var nextPage: Int = 0

    /**
     * This field is not written to the parcel, so it reads back as false after a parcel round
     * trip.
     */
    @JvmField
    var supportManageMode = false

    /**
     * Also not parcelled; it comes back null after a round trip.
     */
    var ktvFamilyRoomPrivilege: KtvFamilyRoomPrivilege? = null

    constructor(parcel: Parcel) : this() {
        // A null items list written as null is read back as null rather than as an empty list.
        items = parcel.createTypedArrayList(UserInfo.CREATOR)
        nobleCount = parcel.readInt()
        totalCount = parcel.readInt()
        nextPage = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(items)
        parcel.writeInt(nobleCount)
        parcel.writeInt(totalCount)
        parcel.writeInt(nextPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<OnlineUserListResponse> {
        override fun createFromParcel(parcel: Parcel): OnlineUserListResponse {
            return OnlineUserListResponse(parcel)
        }

        override fun newArray(size: Int): Array<OnlineUserListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
