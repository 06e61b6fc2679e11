/*
 * Carries a user's family data: display strings, ids, a deep link, and nested title and role
 * objects. Gson fills it from JSON, and it travels between Android components as a Parcelable.
 * writeToParcel writes the ten fields in declaration order, and the parcel constructor reads them
 * back in that same order, so the two must change together. The nested FamilyTitle and
 * UserFamilyRole are written with writeParcelable and read with their own class loaders.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class Family(
    @SerializedName("slogan") @JvmField var slogan: String?,
    @SerializedName("icon") @JvmField var icon: String?,
    @SerializedName("android_background") @JvmField var androidBackground: String?,
    @SerializedName("background") @JvmField var background: String?,
    @SerializedName("family_id") @JvmField var familyId: String?,
    @SerializedName("user_title") @JvmField var userFamilyTitle: FamilyTitle?,
    @SerializedName("user_role") @JvmField val userFamilyRole: UserFamilyRole?,
    @SerializedName("cover_url") @JvmField val coverUrl: String?,
    @SerializedName("title") @JvmField val title: String?,
    @SerializedName("deep_link") @JvmField val deepLink: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(FamilyTitle::class.java.classLoader),
        parcel.readParcelable(UserFamilyRole::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Looks only at the four decoration strings. A family with an id or title but no slogan, icon
     * or backgrounds still counts as empty.
     */
    fun isEmpty() = androidBackground.isNullOrEmpty() && background.isNullOrEmpty() && slogan.isNullOrEmpty() && icon.isNullOrEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slogan)
        parcel.writeString(icon)
        parcel.writeString(androidBackground)
        parcel.writeString(background)
        parcel.writeString(familyId)
        parcel.writeParcelable(userFamilyTitle, flags)
        parcel.writeParcelable(userFamilyRole, flags)
        parcel.writeString(coverUrl)
        parcel.writeString(title)
        parcel.writeString(deepLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Family> {
        override fun createFromParcel(parcel: Parcel): Family {
            return Family(parcel)
        }

        override fun newArray(size: Int): Array<Family?> {
            return arrayOfNulls(size)
        }
    }
}
