/*
 * Adds a relationship name and an intimacy icon to the shared intimate model. Parceling always
 * handles the parent's fields first and then these two strings, in the same order when writing and
 * reading.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class ProfileFriendShipModel : ProfileIntimateModel {

    @SerializedName("relationship_name")
    var relationShipName: String? = null

    @SerializedName("intimacy_icon")
    var relationshipIcon: String? = null

    constructor() : super()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(76242)
        // The parent's fields must go first, because the parcel constructor reads them through
        // super(parcel) before it reads the two strings here. Writing them in a different order
        // would shift every later value.
        super.writeToParcel(parcel, flags)
        parcel.writeString(relationShipName)
        parcel.writeString(relationshipIcon)
        AppMethodBeat.o(76242)
    }

    constructor(parcel: Parcel) : super(parcel) {
        AppMethodBeat.i(76246)
        relationShipName = parcel.readString()
        relationshipIcon = parcel.readString()
        AppMethodBeat.o(76246)
    }

    companion object CREATOR : Parcelable.Creator<ProfileFriendShipModel> {
        init {
            AppMethodBeat.i(76248)
            AppMethodBeat.o(76248)
        }

        override fun createFromParcel(parcel: Parcel): ProfileFriendShipModel {
            return ProfileFriendShipModel(parcel)
        }

        override fun newArray(size: Int): Array<ProfileFriendShipModel?> {
            return arrayOfNulls(size)
        }
    }
}
