/*
 * Extends BaseUserModel with relationship flags and a recommendation reason, filled from JSON by
 * Gson and carried between Android components as a Parcelable. Writing and reading both call the
 * parent first, so these fields always follow the parent's bytes and must keep the same order on
 * both sides.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class RelationshipUserModel : BaseUserModel {

    @SerializedName("is_friend")
    var isFriend: Boolean = false

    //是否关注了对方
    @SerializedName("is_follow")
    var isFollowed: Boolean = false

    //是否拉黑了对方
    @SerializedName("is_block")
    var isBlocked: Boolean = false

    //是否可以对他发消息
    @SerializedName("chat_enable")
    var isChatEnable: Boolean = false

    @SerializedName("recommend_reason")
    var recommendReason: String? = ""

    override fun toString(): String {
        return super.toString() + "RelationshipUserModel(isFollowed=$isFollowed, isBlocked=$isBlocked, isChatEnable=$isChatEnable, recommendReason=$recommendReason)"
    }

    constructor() : super() {}

    /**
     * The parent class writes its fields first. The four flags and the reason then follow in the
     * exact order the Parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeByte(if (isFollowed) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isBlocked) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isChatEnable) 1.toByte() else 0.toByte())
        // Each flag takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        parcel.writeByte(if (isFriend) 1.toByte() else 0.toByte())
        parcel.writeString(recommendReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelationshipUserModel> {
        override fun createFromParcel(parcel: Parcel): RelationshipUserModel {
            return RelationshipUserModel(parcel)
        }

        override fun newArray(size: Int): Array<RelationshipUserModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in write order: three flags, then isFriend, then the string; swapping any two would
     * put values in the wrong fields.
     */
    constructor(parcel: Parcel) : super(parcel) {
        isFollowed = parcel.readByte() != 0.toByte()
        isBlocked = parcel.readByte() != 0.toByte()
        isChatEnable = parcel.readByte() != 0.toByte()
        isFriend = parcel.readByte() != 0.toByte()
        // readString may return null, which is why recommendReason is nullable despite its empty
        // default.
        recommendReason = parcel.readString()
    }
}
