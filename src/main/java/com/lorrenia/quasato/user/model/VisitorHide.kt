/*
 * Gson maps the JSON "hide" flag onto this mutable Boolean.
 */
package com.lorrenia.quasato.user.model

import com.google.gson.annotations.SerializedName

class VisitorHide (
        @SerializedName("hide")
        var hide: Boolean
)
