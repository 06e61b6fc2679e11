/*
 * One rank entry: a user, a nullable rank position and a score kept as a string. The parcel holds
 * the user as a nested Parcelable, then the rank as a type-tagged value, then the score. The
 * Parcel constructor reads them in that order.
 */
package com.lorrenia.quasato.familylib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.model.UserModel

class FamilyRankUserBean(
    @SerializedName( "user") val user: UserModel?,
    @SerializedName( "rank") val rank: Int?,
    @SerializedName("score") val rankScore: String?
) : Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(UserModel::class.java.classLoader),
         parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
        AppMethodBeat.i(144404)
        AppMethodBeat.o(144404)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(144401)
        // The flags are passed through so the nested user is written with the same write context.
        parcel.writeParcelable(user, flags)
        parcel.writeValue(rank)
        parcel.writeString(rankScore)
        AppMethodBeat.o(144401)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyRankUserBean> = object : Parcelable.Creator<FamilyRankUserBean> {
            override fun createFromParcel(parcel: Parcel): FamilyRankUserBean {
                return FamilyRankUserBean(parcel)
            }

            override fun newArray(size: Int): Array<FamilyRankUserBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
