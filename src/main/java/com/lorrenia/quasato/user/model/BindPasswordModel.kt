/*
 * Request body that carries a user's auth data together with a password, serialized under the
 * names auth and password.
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BindPasswordModel(
    @SerializedName("auth")
    @JvmField
    var auth: UserAuth?,

    @SerializedName("password")
    @JvmField
    var password: String?
)
