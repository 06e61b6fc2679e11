/*
 * Holds one gift challenge's time, score, fail type and repeat flag, filled from the protobuf
 * message of the same name by parseProto. That method copies the four fields onto this instance
 * and returns it, so it can be chained straight after the constructor. The class also implements
 * Parcelable, with a nested Creator exposed through the CREATOR field that the platform looks up.
 */
package com.lorrenia.quasato.online.smgateway.bean

import android.os.Parcel
import android.os.Parcelable

class GiftChallengeInfo : Parcelable {
    @JvmField var challengeTime: Int = 0
    @JvmField var challengeScore: Int = 0
    @JvmField var failType: Int = 0
    @JvmField var isRepeat: Boolean = false

    /**
     * Overwrites all four fields from the message and returns the receiver, which is how
     * GiftChallengeItem builds its info as GiftChallengeInfo().parseProto(...).
     */
    fun parseProto(challengeInfo: com.lorrenia.quasato.online.proto.GiftChallengeInfo): GiftChallengeInfo {
        challengeTime = challengeInfo.challengeTime
        challengeScore = challengeInfo.challengeScore
        failType = challengeInfo.failType
        isRepeat = challengeInfo.isRepeat
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<GiftChallengeInfo> {
        override fun createFromParcel(parcel: Parcel): GiftChallengeInfo? {
            return if (parcel.readInt() != 0) GiftChallengeInfo() else null
        }

        override fun newArray(size: Int): Array<GiftChallengeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The value that failType is compared against; no other fail type constant is defined
         * here.
         */
        const val FAIL_TYPE_STOP_SING = 1

        @JvmField
        val CREATOR: Parcelable.Creator<GiftChallengeInfo> = Creator()
    }
}
