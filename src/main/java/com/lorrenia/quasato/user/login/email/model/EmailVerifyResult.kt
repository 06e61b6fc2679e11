/*
 * Gson response model whose single flag is read from the JSON key "verified".
 */
package com.lorrenia.quasato.user.login.email.model

import com.google.gson.annotations.SerializedName

class EmailVerifyResult(
    @SerializedName("verified")
    var verified: Boolean
)
