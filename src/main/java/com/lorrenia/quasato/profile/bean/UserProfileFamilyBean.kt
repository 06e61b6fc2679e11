/*
 * Extends the common user profile with family group, social media and ban status, stored after the
 * parent's own parcel data. The parcel constructor first lets UserProfileBean read its fields,
 * then reads family group, social media, ban flag and ban message. writeToParcel calls the parent
 * first and writes the same four fields in the same order, so both ends stay aligned.
 */
package com.lorrenia.quasato.profile.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familyinterface.bean.ProfileFamilyGroup
import com.lorrenia.quasato.familyinterface.bean.SocialMediaInfo
import com.lorrenia.quasato.general.bean.UserProfileBean

class UserProfileFamilyBean : UserProfileBean {
    @JvmField
    @SerializedName("family_info")
    var mFamilyGroup: ProfileFamilyGroup? = null

    @JvmField
    @SerializedName("social_media")
    var socialMedia: SocialMediaInfo? = null

    @JvmField
    @SerializedName("is_ban")
    var isBan = false  // 主播是否已被封禁

    @JvmField
    @SerializedName("message")
    var banMessage: String? = null  // 主播被封禁的原因

    constructor(parcel: Parcel) : super(parcel) {
        AppMethodBeat.i(43616)
        mFamilyGroup = parcel.readParcelable(ProfileFamilyGroup::class.java.classLoader)
        socialMedia = parcel.readParcelable(
                SocialMediaInfo::class.java.classLoader)
        // The flag travels as a single byte, 1 for banned and 0 otherwise; any non-zero byte reads
        // back as true.
        isBan = parcel.readByte() != 0.toByte()
        banMessage = parcel.readString()
        AppMethodBeat.o(43616)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(43613)
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(mFamilyGroup, flags)
        parcel.writeParcelable(socialMedia, flags)
        parcel.writeByte(if (isBan) 1 else 0)
        parcel.writeString(banMessage)
        AppMethodBeat.o(43613)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion object is named CREATOR, Kotlin exposes it as the static CREATOR field
     * the Parcelable framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<UserProfileFamilyBean> {
        override fun createFromParcel(parcel: Parcel): UserProfileFamilyBean {
            return UserProfileFamilyBean(parcel)
        }

        override fun newArray(size: Int): Array<UserProfileFamilyBean?> {
            return arrayOfNulls(size)
        }
    }
}
