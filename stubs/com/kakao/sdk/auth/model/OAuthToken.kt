// Stand-in for com.kakao.sdk.auth.model.OAuthToken (Kakao SDK v2, not served by a Maven registry).
package com.kakao.sdk.auth.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class OAuthToken(
    val accessToken: String,
    val accessTokenExpiresAt: Date,
    val refreshToken: String,
    val refreshTokenExpiresAt: Date?,
    val scopes: List<String>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeLong(accessTokenExpiresAt.time)
        dest.writeString(refreshToken)
        dest.writeLong(refreshTokenExpiresAt?.time ?: -1L)
        dest.writeStringList(scopes)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OAuthToken> = object : Parcelable.Creator<OAuthToken> {
            override fun createFromParcel(source: Parcel): OAuthToken {
                val access = source.readString() ?: ""
                val accessExpires = Date(source.readLong())
                val refresh = source.readString() ?: ""
                val refreshExpires = source.readLong().let { if (it < 0) null else Date(it) }
                val scopes = source.createStringArrayList()
                return OAuthToken(access, accessExpires, refresh, refreshExpires, scopes)
            }

            override fun newArray(size: Int): Array<OAuthToken?> = arrayOfNulls(size)
        }
    }
}
