/*
 * Pairs a user id with a profile image string, read from JSON by Gson and passed between
 * components as a Parcelable.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AngelsInfoModel(
    @JvmField
    @SerializedName("user_id")
    var userId: String?,
    @JvmField
    @SerializedName("profile_image")
    var profileImage: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AngelsInfoModel> {
        override fun createFromParcel(parcel: Parcel): AngelsInfoModel {
            return AngelsInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<AngelsInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Arguments are evaluated left to right, so userId is read first, matching the order in which
     * writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(profileImage)
    }

    override fun describeContents(): Int {
        return 0
    }
}
