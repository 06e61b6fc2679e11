package com.lorrenia.recorderinterfacelib.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 录视频演唱与合唱信息模型
 */

class SongRecordChorusInfo(@SerializedName(value = "chorusRuleId")
                           var chorusRuleId: Long = 0,
                           @SerializedName(value = "playList")
                           var playList: List<Int>? = null) : Parcelable {
    @SerializedName(value = "playRole")
    var playRole: Int = 0

    /**
     * 合唱邀请者的头像地址
     */
    @SerializedName(value = "playerAAvatar")
    var playerAAvatar: String? = null

    /**
     * 合唱被邀者的头像地址
     */
    @SerializedName(value = "playerBAvatar")
    var playerBAvatar: String? = null

    /**
     * 合唱邀请者的用户名称
     */
    @SerializedName(value = "inviteUserName")
    var inviteUserName: String? = null

    /**
     * playList is read last from the parcel, after inviteUserName, and only chorusRuleId goes
     * through the primary constructor.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
        playRole = parcel.readInt()
        playerAAvatar = parcel.readString()
        playerBAvatar = parcel.readString()
        inviteUserName = parcel.readString()
        playList = parcel.readArrayList(Int::class.java.classLoader)?.filterIsInstance<Int>()
    }

    /**
     * The order must match the Parcel constructor: chorusRuleId, then playRole, then the two
     * avatar strings and inviteUserName, then playList.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(chorusRuleId)
        parcel.writeInt(playRole)
        parcel.writeString(playerAAvatar)
        parcel.writeString(playerBAvatar)
        parcel.writeString(inviteUserName)
        parcel.writeList(playList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SongRecordChorusInfo> {
        override fun createFromParcel(parcel: Parcel): SongRecordChorusInfo {
            return SongRecordChorusInfo(parcel)
        }

        override fun newArray(size: Int): Array<SongRecordChorusInfo?> {
            return arrayOfNulls(size)
        }
    }
}
