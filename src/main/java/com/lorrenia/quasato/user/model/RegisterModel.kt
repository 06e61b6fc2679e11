package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of the register request; same keys as [LoginModel]. "extra_token" carries authServiceCode.
 */
@Keep
class RegisterModel {
    @JvmField
    @SerializedName("mode")
    var mode: String? = null

    @JvmField
    @SerializedName("email")
    var emailAddress: String? = null

    @JvmField
    @SerializedName("password")
    var password: String? = null

    @JvmField
    @SerializedName("token")
    var token: String? = null

    @JvmField
    @SerializedName("extra_token")
    var authServiceCode: String? = null

    @JvmField
    @SerializedName("anon_device_id")
    var anonDeviceId: String? = null
}
