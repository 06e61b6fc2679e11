/*
 * Wraps one nullable user id that Gson serializes as user_id and that can be written to a Parcel
 * as a single string.
 */
package com.lorrenia.chatlib.bean.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RefreshUserInfoRequestModel(
    @SerializedName("user_id")
    val userId: String?
) : Parcelable {
    /**
     * Reads back the one string written by writeToParcel, so both must stay in the same order if
     * fields are added.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RefreshUserInfoRequestModel> {
        override fun createFromParcel(parcel: Parcel): RefreshUserInfoRequestModel {
            return RefreshUserInfoRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<RefreshUserInfoRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
