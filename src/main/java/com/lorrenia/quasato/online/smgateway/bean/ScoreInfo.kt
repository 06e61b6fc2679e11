/*
 * Carries a maximum score and a user score, both defaulting to 0 in the constructor, and moves
 * them across a Parcel as two ints in a fixed order.
 */
package com.lorrenia.quasato.online.smgateway.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 得分信息
 */
data class ScoreInfo(@SerializedName("max_score")val maxScore:Int =0,
                     @SerializedName("user_score")val userScore:Int = 0) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScoreInfo> {
            override fun createFromParcel(parcel: Parcel): ScoreInfo {
                // The reads must follow the order in writeToParcel, maxScore first and then
                // userScore. If either side is swapped, the two values are silently exchanged.
                return ScoreInfo(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<ScoreInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxScore)
        parcel.writeInt(userScore)
    }
}
