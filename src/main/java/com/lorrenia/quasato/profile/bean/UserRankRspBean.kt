/*
 * Wraps a ranking reply: a description, share info, the user's rank records, a list of ranked
 * recordings, a recommended family and a callback string. writeToParcel and
 * CREATOR.createFromParcel must keep the same sequence: a string, two parcelables, an optional
 * list, an optional family model, then the callback string.
 */
package com.lorrenia.quasato.profile.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.cache.BaseModel2
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.share.model.ShareRecommendFamilyModel

/**
 * Every parameter has a default, so the class also has a no-argument constructor.
 */
class UserRankRspBean(
        @field:SerializedName("desc")
        var rankDesc: String? = null,

        @field:SerializedName("share_info")
        var shareInfo: RankShareInfo? = null,

        @field:SerializedName("rank_info")
        var rankRecords: UserRankRecordsBean? = null,

        @field:SerializedName("rank_recording_list")
        var rankRecordingList: ArrayList<Recordings>? = null,

        @field:SerializedName("recommend_family")
        var recommendFamily: ShareRecommendFamilyModel? = null,

        @field:SerializedName("callback")
        var callback: String? = null
) : BaseModel2(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(43645)
        dest.writeString(rankDesc)
        dest.writeParcelable(shareInfo, flags)
        dest.writeParcelable(rankRecords, flags)
        // Nullable values are marked with a leading int. A null list is written as a single 0,
        // while a list of two recordings writes 1, then 2, then the two parcelables.
        if (rankRecordingList != null) {
            dest.writeInt(1)
            dest.writeInt(rankRecordingList!!.size)
            for (recordings in rankRecordingList!!) {
                dest.writeParcelable(recordings, flags)
            }
        } else {
            dest.writeInt(0)
        }
        if (recommendFamily != null) {
            dest.writeInt(1)
            // The family model's fields are written inline rather than through writeParcelable, so
            // no class name precedes them. The reader must therefore call its CREATOR directly
            // after seeing the 1 flag.
            recommendFamily!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(callback)
        AppMethodBeat.o(43645)
    }

    companion object CREATOR : Parcelable.Creator<UserRankRspBean> {
        override fun createFromParcel(parcel: Parcel): UserRankRspBean {
            AppMethodBeat.i(43631)
            // Constructor arguments are evaluated left to right, which keeps these reads in the
            // same order as the writes.
            val bean = UserRankRspBean(
                    parcel.readString(),
                    parcel.readParcelable(
                            UserRankRspBean::class.java.classLoader),
                    parcel.readParcelable(
                            UserRankRspBean::class.java.classLoader),
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val list = ArrayList<Recordings>(size)
                        var remaining = size
                        // The loop runs exactly size times, for example with remaining at 3, 2 and
                        // 1. An entry that reads back null is skipped, so the list can end up
                        // shorter than size.
                        while (remaining-- != 0) {
                            parcel.readParcelable<Recordings>(UserRankRspBean::class.java.classLoader)?.let { list.add(it) }
                        }
                        list
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        ShareRecommendFamilyModel.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readString())
            AppMethodBeat.o(43631)
            return bean
        }

        override fun newArray(size: Int): Array<UserRankRspBean?> {
            return arrayOfNulls(size)
        }
    }


}
