/*
 * Extends the user model with a list of role ids that Gson reads from "roles" and that is also
 * carried through a Parcel, where roles are written after the superclass fields and must be read
 * back in that same order.
 */
package com.lorrenia.quasato.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

class PartyRankingUserModel : UserModel {

    constructor(parcel: Parcel) : super(parcel) {
        roles = ArrayList()
        val clzLoader: ClassLoader? = Int::class.java.classLoader
        // A null list written by writeList reads back as null, so roles can end up null despite
        // the empty list set just above.
        roles = parcel.readArrayList(clzLoader) as? ArrayList<Int>?
    }

    constructor() {
        roles = ArrayList()
    }

    @SerializedName("roles")
    var roles: ArrayList<Int>? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeList(roles)
    }

    companion object CREATOR : Parcelable.Creator<PartyRankingUserModel> {
        override fun createFromParcel(parcel: Parcel): PartyRankingUserModel {
            return PartyRankingUserModel(parcel)
        }

        override fun newArray(size: Int): Array<PartyRankingUserModel?> {
            return arrayOfNulls(size)
        }
    }
}
