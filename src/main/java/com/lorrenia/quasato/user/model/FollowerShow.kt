/*
 * Gson model wrapping a single show flag, exposed to Java as a public field.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class FollowerShow (
        @JvmField
        @SerializedName("show")
        var show: Boolean
)
