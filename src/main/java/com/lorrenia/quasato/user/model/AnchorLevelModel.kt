/*
 * Holds anchor level data, including experience counters, level and privilege icons, portrait
 * pendant info, a max-level flag and PK permission. Gson maps it from JSON, and it is passed
 * between Android components as a Parcelable. writeToParcel and the parcel constructor list fields
 * in the same order. That order differs from the declaration order, since crtLevel comes before
 * level, so both must change together. The parcel constructor first runs the no-arg constructor,
 * so the defaults are set and then overwritten.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class AnchorLevelModel() : Parcelable {

    /**
     *  限制pk
     */
    interface PkLimit {
        companion object {
            val PK_BANNED = 1

            val PK_SUPPORT = 2
        }
    }

    companion object CREATOR : Parcelable.Creator<AnchorLevelModel> {
        override fun createFromParcel(parcel: Parcel): AnchorLevelModel {
            return AnchorLevelModel(parcel)
        }

        override fun newArray(size: Int): Array<AnchorLevelModel?> {
            return arrayOfNulls(size)
        }
    }


    @JvmField
    @SerializedName("level")
    var level: Int = 0

    @JvmField
    @SerializedName("cur_exp")
    var curExp: Long = 0

    @JvmField
    @SerializedName("cur_level")
    var crtLevel = 0

    @JvmField
    @SerializedName("today_exp")//今日获经验
    var todayExp = 0

    @JvmField
    @SerializedName("acc_days")
    var accDays = 0

    @JvmField
    @SerializedName("level_icon")
    var levelIconUrl: String? = ""

    @JvmField
    @SerializedName("next_level_exp")
    var nextLevelExp: Long = 0

    @JvmField
    @SerializedName("is_open_anchor_level")
    var isOpenAnchorLevel = false


    @JvmField
    @SerializedName("updated_at")
    var updatedAt = 0L

    @JvmField
    @SerializedName("badge_icon")
    var avatarPendantUrl: String? = ""

    @JvmField
    @SerializedName("privilege_icon")
    var privilegeIconUrl: String? = ""

    @JvmField
    @SerializedName("next_privilege_icon")
    var nextPrivilegeIconUrl: String? = ""

    @JvmField
    @SerializedName("today_limit_exp")
    var limitExp = 0

    /**
     * Lacks a SerializedName annotation, but it is parceled like the others, between
     * nextPrivilegeIconUrl and portraitPendantInfo.
     */
    @JvmField
    var rewardExp = 0

    @JvmField
    @SerializedName("portrait_pendant_info")
    var portraitPendantInfo: PortraitPendantInfo? = null

    @JvmField
    @SerializedName("is_max_level") //是否主播等级已经满级
    var isMaxLevel = 0

    @JvmField
    @SerializedName("pk_limit") //pk权限
    var pkLimit = PkLimit.PK_BANNED

    /**
     * True only when isMaxLevel is exactly 1; 0 or any other value counts as not at max level.
     */
    fun isAnchorMaxLevel(): Boolean {
        return isMaxLevel == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(crtLevel)
        dest.writeInt(level)
        dest.writeLong(curExp)
        dest.writeInt(todayExp)
        dest.writeInt(accDays)
        dest.writeLong(updatedAt)
        dest.writeInt(limitExp)
        dest.writeLong(nextLevelExp)
        dest.writeByte(if (isOpenAnchorLevel) 1 else 0)
        dest.writeString(levelIconUrl)
        dest.writeString(avatarPendantUrl)
        dest.writeString(privilegeIconUrl)
        dest.writeString(nextPrivilegeIconUrl)
        dest.writeInt(rewardExp)
        dest.writeParcelable(portraitPendantInfo, flags)
        dest.writeInt(isMaxLevel)
        dest.writeInt(pkLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        crtLevel = parcel.readInt()
        level = parcel.readInt()
        curExp = parcel.readLong()
        todayExp = parcel.readInt()
        accDays = parcel.readInt()
        updatedAt = parcel.readLong()
        limitExp = parcel.readInt()
        nextLevelExp = parcel.readLong()
        isOpenAnchorLevel = parcel.readByte() != 0.toByte()
        // Only levelIconUrl turns a null string into an empty one, so a null icon comes back as ""
        // after a round trip while the other three URLs stay null.
        levelIconUrl = parcel.readString() ?: ""
        avatarPendantUrl = parcel.readString()
        privilegeIconUrl = parcel.readString()
        nextPrivilegeIconUrl = parcel.readString()
        rewardExp = parcel.readInt()
        portraitPendantInfo = parcel.readParcelable(PortraitPendantInfo::class.java.classLoader)
        isMaxLevel = parcel.readInt()
        pkLimit = parcel.readInt()
    }
}
