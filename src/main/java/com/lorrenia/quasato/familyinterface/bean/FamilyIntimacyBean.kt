/*
 * Holds one intimacy record between the current user and a friend, filled from JSON by Gson
 * through the serialized names and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order: both users,
 * intimacy level, yesterday's intimacy, relationship, icon, then the icon action link. Each
 * nullable number travels behind a presence flag, so a null value is still null after the round
 * trip.
 */
package com.lorrenia.quasato.familyinterface.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.UserModel

data class FamilyIntimacyBean(

        @SerializedName("user")
        var meUser: UserModel? = null,

        @SerializedName("friend")
        var friendUser: UserModel? = null,

        @SerializedName("intimacy_level")
        var intimacyLevel: Int? = null,

        @SerializedName("yesterday_intimacy")
        var yesterdayIntimacy: Long? = null,

        @SerializedName("relationship")
        var relationship: Int? = null,

        @SerializedName("relationship_icon")
        var relationshipIcon: String? = null,

        @SerializedName("relationship_icon_action")
        var deeplink: String? = null

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilyIntimacyBean> {

            override fun newArray(size: Int): Array<FamilyIntimacyBean?> {
                return arrayOfNulls(size)
            }

            // Each read consumes the parcel in write order, and any mismatch would shift every
            // later field. For a nullable number the flag int is read first, and the value is read
            // only when that flag is non-zero.
            override fun createFromParcel(parcel: Parcel): FamilyIntimacyBean {
                return FamilyIntimacyBean(
                        parcel.readParcelable(FamilyIntimacyBean::class.java.classLoader),
                        parcel.readParcelable(FamilyIntimacyBean::class.java.classLoader),
                        if (parcel.readInt() != 0) {
                            parcel.readInt()
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            parcel.readLong()
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            parcel.readInt()
                        } else {
                            null
                        },
                        parcel.readString(),
                        parcel.readString()
                )
            }
        }

        /**
         * 无关系
         */
        const val NULL_TYPE = 0

        /**
         * 情侣关系
         */
        const val COUPLE_TYPE = 1

        /**
         * 闺蜜关系
         */
        const val BESTIE_TYPE = 2

        /**
         * 好搭档关系
         */
        const val BUDDY_TYPE = 3

        /**
         * 挚友
         */
        const val CONFIDANT_TYPE = 4
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: intimacyLevel 5 writes 1 then 5. A null yesterdayIntimacy writes a lone 0, so the
     * reader returns null without trying to read a long.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(meUser, flags)
        parcel.writeParcelable(friendUser, flags)
        if (intimacyLevel != null) {
            parcel.writeInt(1)
            parcel.writeInt(intimacyLevel!!)
        } else {
            parcel.writeInt(0)
        }
        if (yesterdayIntimacy != null) {
            parcel.writeInt(1)
            parcel.writeLong(yesterdayIntimacy!!)
        } else {
            parcel.writeInt(0)
        }

        if (relationship != null) {
            parcel.writeInt(1)
            parcel.writeInt(relationship!!)
        } else {
            parcel.writeInt(0)
        }
        // The strings need no presence flag because writeString and readString already carry null.
        parcel.writeString(relationshipIcon)
        parcel.writeString(deeplink)
    }
}
