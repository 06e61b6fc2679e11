/*
 * Parcelable holders for tokens and account data returned by third-party sign-in, so they can be
 * passed between Android components. Each nested class writes its fields in writeToParcel and
 * reads them back in its Parcel constructor, which its CREATOR calls. The read order must match
 * the write order exactly: a Parcel holds no field names, so a mismatch silently shifts values
 * into the wrong fields.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ThirdPartyModel {
    @Keep
    data class GoogleModel(
        @JvmField var token: String?,
        @JvmField var serviceAuthCode: String?,
    ) : Parcelable {
        /**
         * Reads the two strings in the order writeToParcel writes them, token first and
         * serviceAuthCode second; swapping either side would exchange the two values.
         */
        constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(token)
            writeString(serviceAuthCode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GoogleModel> = object : Parcelable.Creator<GoogleModel> {
                override fun createFromParcel(source: Parcel): GoogleModel = GoogleModel(source)
                override fun newArray(size: Int): Array<GoogleModel?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class FacebookModel(@JvmField var token: String?) : Parcelable {
        /**
         * writeString and readString keep null, so a null token comes back as null.
         */
        constructor(source: Parcel) : this(source.readString())

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(token)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FacebookModel> = object : Parcelable.Creator<FacebookModel> {
                override fun createFromParcel(source: Parcel): FacebookModel = FacebookModel(source)

                override fun newArray(size: Int): Array<FacebookModel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Same one-string layout as FacebookModel, so its parcel bytes match a FacebookModel with the
     * same token.
     */
    @Keep
    data class AccountKitModel(@JvmField var token: String?) : Parcelable {
        constructor(source: Parcel) : this(source.readString())

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(token)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccountKitModel> = object : Parcelable.Creator<AccountKitModel> {
                override fun createFromParcel(source: Parcel): AccountKitModel = AccountKitModel(source)

                override fun newArray(size: Int): Array<AccountKitModel?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class VkModel(
        @JvmField val userId: Int,
        @JvmField val accessToken: String?,
        @JvmField val secret: String?,
        @JvmField val created: Long,
        @JvmField val email: String?,
        @JvmField val phone: String?,
        @JvmField val phoneAccessKey: String?,
    ): Parcelable {
        /**
         * Reads an int, two strings, a long, then three strings, which is the order writeToParcel
         * uses; changing the types or order on only one side breaks unparcelling.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(userId)
            parcel.writeString(accessToken)
            parcel.writeString(secret)
            parcel.writeLong(created)
            parcel.writeString(email)
            parcel.writeString(phone)
            parcel.writeString(phoneAccessKey)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VkModel> {
            override fun createFromParcel(parcel: Parcel): VkModel {
                return VkModel(parcel)
            }

            override fun newArray(size: Int): Array<VkModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
