/*
 * Carries announcement text under the JSON key "text". The default lets it be built without
 * arguments.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

data class FamilyTitleEditBean(
        @SerializedName("text")
        val announcement: String? = null
)
