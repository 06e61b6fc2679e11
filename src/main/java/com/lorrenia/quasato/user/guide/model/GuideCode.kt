/*
 * Gson-mapped holder for an optional "code" value read from JSON.
 */
package com.lorrenia.quasato.user.guide.model

import com.google.gson.annotations.SerializedName

class GuideCode(
        @SerializedName("code")
        private val code: String?)
