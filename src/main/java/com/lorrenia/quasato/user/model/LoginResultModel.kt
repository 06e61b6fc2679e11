/*
 * Login result holding the user and an activation flag, parsed by Gson and carried between Android
 * components as a Parcelable. The no-argument constructor serves Gson and is also the base of the
 * Parcel constructor, which fills the fields in the same order writeToParcel writes them.
 */
package com.lorrenia.quasato.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

@Keep
class LoginResultModel() : Parcelable {
    @JvmField
    @SerializedName("user")
    var user: UserModel? = null
    @JvmField
    @SerializedName("isAccountNeedActive")
    var isAccountNeedActive: Boolean = false

    constructor(source: Parcel) : this() {
        user = source.readParcelable<UserModel>(UserModel::class.java.classLoader)
        isAccountNeedActive = source.readBooleanCompat()
    }

    /**
     * The order must match the Parcel constructor: user first, then the flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(user, flags)
        writeBooleanCompat(isAccountNeedActive)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginResultModel> = object : Parcelable.Creator<LoginResultModel> {
            override fun createFromParcel(source: Parcel): LoginResultModel = LoginResultModel(source)
            override fun newArray(size: Int): Array<LoginResultModel?> = arrayOfNulls(size)
        }
    }
}
