/*
 * Carries one user's uid and profile image, filled by Gson from the uid and profile_img keys and
 * passed between Android components as a Parcelable.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RecordingUser() : Parcelable {

    @JvmField
    @SerializedName("uid")
    var uid: Long? = 0L

    @JvmField
    @SerializedName("profile_img")
    var profileImage: String? = null

    /**
     * Writes uid with writeValue so a null uid survives the trip; the Parcel constructor must read
     * the fields back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(uid)
        parcel.writeString(profileImage)
    }

    override fun describeContents() = 0

    constructor(parcel: Parcel) : this() {
        uid = parcel.readValue(Long::class.java.classLoader) as? Long
        profileImage = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<RecordingUser> {
        override fun createFromParcel(parcel: Parcel): RecordingUser {
            return RecordingUser(parcel)
        }

        override fun newArray(size: Int): Array<RecordingUser?> {
            return arrayOfNulls(size)
        }
    }
}
