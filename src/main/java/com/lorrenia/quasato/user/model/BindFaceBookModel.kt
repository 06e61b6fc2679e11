/*
 * Request body that pairs a user's auth data with a Facebook token, serialized under the names
 * auth and token.
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BindFaceBookModel(
    @SerializedName("auth")
    @JvmField
    var auth: UserAuth?,

    @SerializedName("token")
    @JvmField
    var token: String?
)
