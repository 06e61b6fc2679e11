/*
 * Carries the base and highlight colors, privilege id and end time for a user's name styling from
 * JSON into a Parcel. The four strings are written and read in the same order.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 用户昵称的颜色model
 */
class UserNameColorModel() : Parcelable {

    @SerializedName("base_color")
    @JvmField
    var baseColor: String? = null

    @SerializedName("high_light_color")
    @JvmField
    var lightColor: String? = null

    @SerializedName("privilege_id")
    @JvmField
    var privilegeId: String? = null

    @SerializedName("end_time")
    var endTime: String? = null


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseColor)
        parcel.writeString(lightColor)
        parcel.writeString(privilegeId)
        parcel.writeString(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the strings in writeToParcel's order. Since all four are strings, swapping two lines
     * would silently exchange their values without any error.
     */
    constructor(parcel: Parcel) : this() {
        baseColor = parcel.readString()
        lightColor = parcel.readString()
        privilegeId = parcel.readString()
        endTime = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<UserNameColorModel> {
        override fun createFromParcel(parcel: Parcel): UserNameColorModel {
            return UserNameColorModel(parcel)
        }

        override fun newArray(size: Int): Array<UserNameColorModel?> {
            return arrayOfNulls(size)
        }
    }

}
