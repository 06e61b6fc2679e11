/*
 * Gson model wrapping a single hide flag, exposed to Java as a public field.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class IntimacyHide(
    @JvmField
    @SerializedName("hide")
    var hide: Boolean
)
