/*
 * Holds one CP rank entry: a user paired with a friend, plus rank, starlight and two icon strings.
 * Gson reads it from JSON, and it can be passed through a Parcel. The Parcel constructor and
 * writeToParcel must keep the same field order. hideBottomLine is display state and is left out of
 * both.
 */
package com.lorrenia.quasato.trend.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.model.UserModel

class CpRankItemModel(@SerializedName("user") val user: UserModel? = null,
                      @SerializedName("friend") val friend: UserModel? = null,
                      @SerializedName("rank") val rank: Int? = null,
                      @SerializedName("starlight") val starlight: Long? = null,
                      @SerializedName("rank_icon") val rankicon: String? = "",
                      @SerializedName("starlight_url") val starlightUrl: String? = "",
                      @Transient var hideBottomLine: Boolean = false) : Parcelable {

    /**
     * Reads fields in writeToParcel's order: two users, an int, a long, then two strings. A rank
     * written as null comes back as 0. hideBottomLine is never parcelled, so it falls back to
     * false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(UserModel::class.java.classLoader),
        parcel.readParcelable(UserModel::class.java.classLoader),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()) {
        AppMethodBeat.i(33876)
        AppMethodBeat.o(33876)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(33861)
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(friend, flags)
        // The reader always expects an int and a long here, so nulls are written as 0
        parcel.writeInt(rank ?: 0)
        parcel.writeLong(starlight ?: 0L)
        parcel.writeString(rankicon)
        parcel.writeString(starlightUrl)
        AppMethodBeat.o(33861)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Android to find it when unparcelling this class.
     */
    companion object CREATOR : Parcelable.Creator<CpRankItemModel> {
        init {
            AppMethodBeat.i(33878)
            AppMethodBeat.o(33878)
        }

        override fun createFromParcel(parcel: Parcel): CpRankItemModel {
            return CpRankItemModel(parcel)
        }

        override fun newArray(size: Int): Array<CpRankItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
