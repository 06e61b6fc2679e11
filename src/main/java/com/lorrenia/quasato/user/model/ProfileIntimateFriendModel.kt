/*
 * Extends the shared intimate model with a fallback image and text plus a list of friendship
 * entries. Parceling writes the parent's fields, then the two strings, then the list, and the
 * parcel constructor reads them back in that same order.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class ProfileIntimateFriendModel : ProfileIntimateModel {
    @SerializedName("default_image")
    var defaultImage: String? = null
    @SerializedName("default_text")
    var defaultText: String? = null
    @SerializedName(value = "users")
    var users: MutableList<ProfileFriendShipModel>? = null

    constructor() : super()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(76243)
        super.writeToParcel(parcel, flags)
        parcel.writeString(defaultImage)
        parcel.writeString(defaultText)
        // writeList stores each ProfileFriendShipModel through writeValue, which includes its
        // class name, and a null list is written as a null marker.
        parcel.writeList(users)
        AppMethodBeat.o(76243)
    }

    constructor(parcel: Parcel) : super(parcel) {
        AppMethodBeat.i(76250)
        defaultImage = parcel.readString()
        defaultText = parcel.readString()
        // The ProfileFriendShipModel class loader lets readArrayList find each element's CREATOR.
        // A list that was written as null comes back as null, and an empty list comes back empty.
        users = parcel.readArrayList(ProfileFriendShipModel::class.java.classLoader) as? MutableList<ProfileFriendShipModel>
        AppMethodBeat.o(76250)
    }

    companion object CREATOR : Parcelable.Creator<ProfileIntimateFriendModel> {
        init {
            AppMethodBeat.i(76252)
            AppMethodBeat.o(76252)
        }

        override fun createFromParcel(parcel: Parcel): ProfileIntimateFriendModel {
            return ProfileIntimateFriendModel(parcel)
        }

        override fun newArray(size: Int): Array<ProfileIntimateFriendModel?> {
            return arrayOfNulls(size)
        }
    }
}
