/*
 * Holds a lucky-gift result, the prize gold and a lucky-star candidate flag, parsed by Gson from
 * JSON. It is passed between components as a Parcelable written as two ints.
 */
package com.lorrenia.live.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LuckyResultModel(@SerializedName("prize_gold")
                       val prizeGold: Int,
                       @SerializedName("is_lucky_star_candidate")
                       val isLuckyStarCandidate: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(prizeGold)
            // The flag is stored as 1 or 0 because createFromParcel rebuilds it with a nonzero
            // test.
            writeInt(if (isLuckyStarCandidate) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LuckyResultModel> = Creator()
    }

    class Creator : Parcelable.Creator<LuckyResultModel> {
        override fun createFromParcel(parcel: Parcel): LuckyResultModel {
            // The arguments are read in the same order writeToParcel wrote them: gold first, then
            // the flag int.
            return LuckyResultModel(
                    parcel.readInt(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LuckyResultModel?> {
            return arrayOfNulls(size)
        }
    }

}
