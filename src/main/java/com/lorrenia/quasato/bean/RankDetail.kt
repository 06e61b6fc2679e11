/*
 * Rank entry that combines a UserModel, a nested Rank flag and title, and a Recordings detail,
 * mapped from JSON and passed as a Parcelable. Each nested object is written with writeParcelable,
 * which records its class name. It is read back with readParcelable using that class's loader, in
 * the same user, rank, recording order. The nested Rank follows the same pattern and packs isTop
 * as a byte.
 */
package com.lorrenia.quasato.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.user.model.UserModel

class RankDetail() : Parcelable {

    /**
     * 用户信息
     */
    @SerializedName(value = "user")
    var user: UserModel? = null

    @SerializedName("rank")
    var rank: Rank? = null

    @SerializedName("recording_detail")
    var recordingDetail: Recordings? = null

    constructor(parcel: Parcel) : this() {
        // readParcelable returns null when null was written, so missing nested objects survive the
        // round trip.
        user = parcel.readParcelable(UserModel::class.java.classLoader)
        rank = parcel.readParcelable(Rank::class.java.classLoader)
        recordingDetail = parcel.readParcelable(Recordings::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(rank, flags)
        parcel.writeParcelable(recordingDetail, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RankDetail> {
        override fun createFromParcel(parcel: Parcel): RankDetail {
            return RankDetail(parcel)
        }

        override fun newArray(size: Int): Array<RankDetail?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Nested model for the "rank" key, where isTop defaults to false and title to null.
     */
    class Rank() : Parcelable {
        @SerializedName(value = "is_top")
        var isTop: Boolean = false

        @SerializedName(value = "title")
        var title :String? =null


        constructor(parcel: Parcel) : this() {
            // A nonzero byte means true, matching the 1 or 0 written below.
            isTop = parcel.readByte() != 0.toByte()
            title = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeByte(if (isTop) 1 else 0)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Rank> {
            override fun createFromParcel(parcel: Parcel): Rank {
                return Rank(parcel)
            }

            override fun newArray(size: Int): Array<Rank?> {
                return arrayOfNulls(size)
            }
        }

    }
}
