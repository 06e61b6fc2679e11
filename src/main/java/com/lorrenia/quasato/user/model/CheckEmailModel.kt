/*
 * Maps the JSON reply of an email check through Gson; isValid keeps its false default when the
 * valid key is missing, but an explicit null overwrites it.
 */
package com.lorrenia.quasato.user.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 邮箱地址验证成功返回用的的token
 */
@Keep
class CheckEmailModel {

    @JvmField
    @SerializedName("email")
    var emailAddress: String? = null

    @JvmField
    @SerializedName("email_token")
    var emailToken: String? = null

    // 验证是否有效
    @JvmField
    @SerializedName("valid")
    var isValid: Boolean? = false //default is false

    /**
     * Stays null unless the reply carries invalid_code.
     */
    @JvmField
    @SerializedName("invalid_code")
    var invalidCode: Int? = null

    @JvmField
    @SerializedName("invalid_message")
    var invalidMessage: String? = null
}
