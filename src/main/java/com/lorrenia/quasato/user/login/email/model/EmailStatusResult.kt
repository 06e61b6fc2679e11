/*
 * Gson response model whose single flag is read from the JSON key "register".
 */
package com.lorrenia.quasato.user.login.email.model

import com.google.gson.annotations.SerializedName

class EmailStatusResult(
    @SerializedName("register")
    var register: Boolean
)
