/*
 * Holds a user's VIP level, level-keep and level-up texts, rules link and expiry date from JSON.
 * It parcels them in the order of the constructor parameters.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * VIP等级信息
 */
data class UserVipLevelInfo(
    @SerializedName("level")
    @JvmField
    var level: Int?,
    @SerializedName("level_keep_info")
    @JvmField
    var keepLevelValue: String?,
    @SerializedName("level_up_info")
    @JvmField
    var upLevelValue: String?,
    @SerializedName("url")
    @JvmField
    var vipRulesLink: String?,

    @SerializedName("expired_date")
    @JvmField
    var expiryDate: String?
) : Parcelable {
    /**
     * Mirrors writeToParcel: the level comes first through readValue, then the four strings.
     * readValue restores a written null as null, so a missing level stays null instead of becoming
     * 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(level)
        parcel.writeString(keepLevelValue)
        parcel.writeString(upLevelValue)
        parcel.writeString(vipRulesLink)
        parcel.writeString(expiryDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserVipLevelInfo> {
        override fun createFromParcel(parcel: Parcel): UserVipLevelInfo {
            return UserVipLevelInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserVipLevelInfo?> {
            return arrayOfNulls(size)
        }
    }

}
