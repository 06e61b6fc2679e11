/*
 * Holds a user's id and OAuth key and secret, filled by Gson from their snake_case JSON names. It
 * can also be passed through a Parcel, with writeToParcel and the Parcel constructor handling the
 * fields in the same order.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 用户的 OAuth 认证信息
 */
@Keep
class UserAuth(
        @JvmField
        @SerializedName("user_id")
        var userID: Long? = null,
        @JvmField
        @SerializedName("oauth_key")
        var oauthToken: String? = null,
        @JvmField
        @SerializedName("oauth_secret")
        var oauthTokenSecret: String? = null
) : Parcelable {

    /**
     * readLong always returns a value, so userID is never null after unparcelling.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A Parcel long cannot be null, so a null userID is written as 0L; after a round trip,
        // null and 0 read back the same.
        writeLong(userID ?: 0L)
        writeString(oauthToken)
        writeString(oauthTokenSecret)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAuth> = object : Parcelable.Creator<UserAuth> {
            override fun createFromParcel(source: Parcel): UserAuth = UserAuth(source)
            override fun newArray(size: Int): Array<UserAuth?> = arrayOfNulls(size)
        }
    }
}
