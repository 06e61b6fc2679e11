/*
 * Describes one pairing between two users, with an intimacy level and a relationship icon plus its
 * action link. Gson reads it from JSON and it travels as a Parcelable. The parcel constructor
 * reads the two user models, then the level, then the two strings, in the same order writeToParcel
 * writes them, so any change to one side must be mirrored in the other.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

class FamilyIntimacyItemBean(
    @SerializedName("user") val user: UserModel? = null,
    @SerializedName("friend") val friend: UserModel? = null,
    @SerializedName("intimacy_level") val intimacyLevel: Int? = null,
    @SerializedName("relationship_icon") val relationshipIcon: String? = "",
    @SerializedName("relationship_icon_action") val deeplink: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(UserModel::class.java.classLoader),
        parcel.readParcelable(UserModel::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(friend, flags)
        parcel.writeValue(intimacyLevel)
        parcel.writeString(relationshipIcon)
        parcel.writeString(deeplink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyIntimacyItemBean> {
        override fun createFromParcel(parcel: Parcel): FamilyIntimacyItemBean {
            return FamilyIntimacyItemBean(parcel)
        }

        override fun newArray(size: Int): Array<FamilyIntimacyItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
