/*
 * Mirrors a protobuf gift challenge item: challenge and room ids, the challenge's nested info,
 * current score, result, and the ids and names of the user and of the operating user. parseProto
 * copies every field from the message, builds the nested GiftChallengeInfo through that class's
 * own parseProto, and returns this for chaining. challengeResult is read against the RESULT_
 * constants in the companion.
 */
package com.lorrenia.quasato.online.smgateway.bean

import android.os.Parcel
import android.os.Parcelable

class GiftChallengeItem : Parcelable {
    @JvmField var challengeId: Long = 0
    @JvmField var roomId: Long = 0
    @JvmField var info: GiftChallengeInfo? = null
    @JvmField var currentScore: Int = 0
    @JvmField var challengeResult: Int = 0
    @JvmField var userId: Long = 0
    @JvmField var userName: String? = null
    @JvmField var opUserId: Long = 0
    @JvmField var opUserName: String? = null

    fun parseProto(challengeItem: com.lorrenia.quasato.online.proto.GiftChallengeItem): GiftChallengeItem {
        challengeId = challengeItem.challengeId
        roomId = challengeItem.roomId
        // A new GiftChallengeInfo is created on every parse, so an info object already held
        // elsewhere is not changed when this item is parsed again.
        info = GiftChallengeInfo().parseProto(challengeItem.info)
        currentScore = challengeItem.currentScore
        challengeResult = challengeItem.challengeResult
        userId = challengeItem.userId
        userName = challengeItem.userName
        opUserId = challengeItem.opUserId
        opUserName = challengeItem.opUserName
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<GiftChallengeItem> {
        override fun createFromParcel(parcel: Parcel): GiftChallengeItem? {
            return if (parcel.readInt() != 0) GiftChallengeItem() else null
        }

        override fun newArray(size: Int): Array<GiftChallengeItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Values stored in challengeResult; 0 is also the field's default, so an item that was
         * never parsed reads as ongoing.
         */
        const val RESULT_ONGOING = 0
        const val RESULT_SUCCESS = 1
        const val RESULT_FAILURE = 2
        const val RESULT_CLOSURE = 3

        @JvmField
        val CREATOR: Parcelable.Creator<GiftChallengeItem> = Creator()
    }
}
