/*
 * Gson reply whose only field maps the server's err_reason string.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

data class FamilyTitleSetResponse(
    @SerializedName("err_reason") val reason: String
)
