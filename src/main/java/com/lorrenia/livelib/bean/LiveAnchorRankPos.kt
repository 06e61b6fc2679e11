/*
 * Holds an anchor's rank position text, a jump target and a flag for showing detail, mapped from
 * JSON keys by Gson and passed between Android components as a Parcelable. The parcel constructor
 * and writeToParcel must handle the same fields in the same order.
 */
package com.lorrenia.livelib.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

data class LiveAnchorRankPos(
    @SerializedName("rank_pos")
    var rankPos: String?,
    @SerializedName("jump_target")
    var jumpTarget: String?,
    @SerializedName("is_show_detail_pos")
    var isShowDetailPos: Boolean
) : Parcelable {
    /**
     * Reads two nullable strings and then a boolean, matching the write order in writeToParcel;
     * swapping either side would exchange rankPos and jumpTarget.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readBooleanCompat()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rankPos)
        parcel.writeString(jumpTarget)
        parcel.writeBooleanCompat(isShowDetailPos)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveAnchorRankPos> {
        override fun createFromParcel(parcel: Parcel): LiveAnchorRankPos {
            return LiveAnchorRankPos(parcel)
        }

        override fun newArray(size: Int): Array<LiveAnchorRankPos?> {
            return arrayOfNulls(size)
        }
    }
}
