/*
 * Summarizes a user's ranking record: the user, plus counts for total, top 1, top 5 and top 10,
 * read from JSON or passed through a Parcel. Both parcel paths handle the user first, then the
 * four counts in a fixed order: total, top 1, top 5, top 10.
 */
package com.lorrenia.quasato.profile.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.user.model.UserModel

class UserRankRecordsBean() : Parcelable {

    @JvmField
    @SerializedName("user")
    var userModel: UserModel? = null

    @JvmField
    @SerializedName("rank_num_total")
    var rankNumTotal = 0

    @JvmField
    @SerializedName("rank_num_top1")
    var rankNumTopOne = 0

    @JvmField
    @SerializedName("rank_num_top5")
    var rankNumTopFive = 0

    @JvmField
    @SerializedName("rank_num_top10")
    var rankNumTopTen = 0

    /**
     * All four counts are ints, so swapping any two reads here or in writeToParcel would not fail.
     * It would silently exchange the counts, for example showing the top 10 value as the top 5
     * count.
     */
    constructor(source: Parcel) : this() {
        AppMethodBeat.i(43618)
        userModel = source.readParcelable(
                UserModel::class.java.classLoader)
        rankNumTotal = source.readInt()
        rankNumTopOne = source.readInt()
        rankNumTopFive = source.readInt()
        rankNumTopTen = source.readInt()
        AppMethodBeat.o(43618)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(43614)
        dest.writeParcelable(userModel, flags)
        dest.writeInt(rankNumTotal)
        dest.writeInt(rankNumTopOne)
        dest.writeInt(rankNumTopFive)
        dest.writeInt(rankNumTopTen)
        AppMethodBeat.o(43614)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<UserRankRecordsBean> = object : Parcelable.Creator<UserRankRecordsBean> {
            override fun createFromParcel(source: Parcel): UserRankRecordsBean {
                val userRankRecordsBean = UserRankRecordsBean(source)
                return userRankRecordsBean
            }

            override fun newArray(size: Int): Array<UserRankRecordsBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
