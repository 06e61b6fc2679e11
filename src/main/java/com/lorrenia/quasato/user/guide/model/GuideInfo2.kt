/*
 * Gson-mapped holder for optional "content" and "available" JSON values; each stays null when
 * absent.
 */
package com.lorrenia.quasato.user.guide.model

import com.google.gson.annotations.SerializedName

class GuideInfo2 {
    @SerializedName("content")
    val content: String? = null

    @SerializedName("available")
    val available: Boolean? = null
}
