/*
 * Login response parsed from JSON by Gson and passed between Android components as a Parcelable.
 * Gson fills the fields through their snake_case keys. The Parcel constructor and writeToParcel
 * mirror each other field by field, and CREATOR lets Android rebuild an instance from a Parcel.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

/**
 * 登录返回的参数
 */
@Keep
data class LoginRespResult(
    @JvmField
    @SerializedName("auth")
    var userAuth: UserAuth? = null,
    @JvmField
    @SerializedName("is_account_need_active")
    var isAccountNeedActive: Boolean = false,
    @JvmField
    @SerializedName("config")
    var anonymousConfig: AnonymousConfig? = null,
    @JvmField
    @SerializedName("is_ban")
    var isBan: Boolean? = null,
    @JvmField
    @SerializedName("ban_pop")
    var banPop: BanPopBean? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping either side shifts
     * every later field. Each nested value is rebuilt with its own class's loader.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<UserAuth>(UserAuth::class.java.classLoader),
        source.readBooleanCompat(),
        source.readParcelable<AnonymousConfig>(AnonymousConfig::class.java.classLoader),
        source.readByte() != 0.toByte(),
        source.readParcelable<BanPopBean>(BanPopBean::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(userAuth, flags)
        // Pairs with readBooleanCompat in the constructor; both helpers must stay counterparts.
        writeBooleanCompat(isAccountNeedActive)
        writeParcelable(anonymousConfig, flags)
        // A null isBan is written as 0 and so reads back as false, not null; true is written as 1.
        writeByte((if (isBan == true) 1 else 0).toByte())
        writeParcelable(banPop, flags)
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginRespResult> = object : Parcelable.Creator<LoginRespResult> {
            override fun createFromParcel(source: Parcel): LoginRespResult = LoginRespResult(source)
            override fun newArray(size: Int): Array<LoginRespResult?> = arrayOfNulls(size)
        }
    }
}
