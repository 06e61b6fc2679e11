/*
 * Wraps one can_score flag that arrives as JSON through Gson or through a Parcel, and reports
 * whether scoring may apply. The parcel holds exactly one int, so the writer and the Creator must
 * stay in step.
 */
package com.lorrenia.quasato.online.smgateway.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.Gsons

/**
 * 计分的信息
 */
data class PointsInfo(@SerializedName("can_score") private val canScore: Int) : Parcelable {
    /**
     * True only when the raw value equals SCORE_PASSABLE (1). Zero or any other number gives
     * false.
     */
    val maybeHaveScore:Boolean
        get() = canScore == SCORE_PASSABLE

    companion object {
        const val SCORE_PASSABLE = 1

        /**
         * Returns null when json is null.
         */
        fun parse(json: String?): PointsInfo? {
            return Gsons.defaultGson().fromJson(json, PointsInfo::class.java)
        }

        @JvmField val CREATOR: Parcelable.Creator<PointsInfo> = object : Parcelable.Creator<PointsInfo> {
            override fun createFromParcel(parcel: Parcel) = PointsInfo(parcel.readInt())

            override fun newArray(size: Int): Array<PointsInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Gson writes the private field under its serialized name, so the output looks like
     * {"can_score":1}. maybeHaveScore has no backing field, so it is not part of the output.
     */
    override fun toString(): String {
        return Gsons.defaultGson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(canScore)
    }
}
