/*
 * Response envelope holding a group live list, an error code and an error message; it parcels the
 * nested list as a Parcelable and the two scalars by value, in one fixed order.
 */
package com.lorrenia.chatlib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GroupLiveModel : Parcelable {
    @JvmField
    @SerializedName("data")
    var liveListData: GroupLiveListModel? = null

    @JvmField
    @SerializedName("dm_error")
    var dmError: Int? = null

    @JvmField
    @SerializedName("error_msg")
    var errorMsg: String? = null

    constructor()

    constructor(parcel: Parcel) : this() {
        // readParcelable needs GroupLiveListModel's class loader to find its CREATOR from the
        // class name that writeParcelable stored; a null list comes back as null.
        liveListData = parcel.readParcelable(GroupLiveListModel::class.java.classLoader)
        dmError = parcel.readValue(Int::class.java.classLoader) as? Int
        errorMsg = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(liveListData, flags)
        parcel.writeValue(dmError)
        parcel.writeString(errorMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupLiveModel> {
        override fun createFromParcel(parcel: Parcel): GroupLiveModel {
            return GroupLiveModel(parcel)
        }

        override fun newArray(size: Int): Array<GroupLiveModel?> {
            return arrayOfNulls(size)
        }
    }
}
