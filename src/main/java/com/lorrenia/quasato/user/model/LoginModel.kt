/*
 * Gson request body for login: a required mode plus optional email, password, token, extra token
 * and anonymous device ID.
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * anonDeviceId may be left out by callers; Gson's default settings drop null fields from the JSON.
 */
@Keep
data class LoginModel(
    @JvmField
    @SerializedName("mode")
    var loginMode: String,
    @JvmField
    @SerializedName("email")
    var email: String?,
    @JvmField
    @SerializedName("password")
    var password: String?,
    @JvmField
    @SerializedName("token")
    var token: String?,
    @JvmField
    @SerializedName("extra_token")
    var authServiceCode: String?,
    @JvmField
    @SerializedName("anon_device_id")
    var anonDeviceId: String? = null
)
