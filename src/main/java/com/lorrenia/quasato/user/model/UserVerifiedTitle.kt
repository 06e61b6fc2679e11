/*
 * Wraps one nullable title text from JSON in an immutable data class, parceled as a single string.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserVerifiedTitle(
    @SerializedName("text") val text: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserVerifiedTitle> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    class Creator : Parcelable.Creator<UserVerifiedTitle> {
        override fun newArray(size: Int): Array<UserVerifiedTitle?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): UserVerifiedTitle = UserVerifiedTitle(parcel.readString())
    }
}
