/*
 * Family role id and name, read by Gson from role_id and role_name, and parcelable for passing
 * between components.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserFamilyRole(
        //角色id
        @SerializedName("role_id")
        val type: Int,
        //角色名称
        @SerializedName("role_name")
        val name: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(name)
    }


    /**
     * Reads the int, then the string, matching writeToParcel; the CREATOR field below holds one
     * shared instance of this class.
     */
    class Creator : Parcelable.Creator<UserFamilyRole> {
        override fun createFromParcel(parcel: Parcel): UserFamilyRole =
                UserFamilyRole(parcel.readInt(), parcel.readString())
        override fun newArray(size: Int): Array<UserFamilyRole?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserFamilyRole> = Creator()
    }
}
