/*
 * Gson model of a present request, with nullable type and key strings.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

data class FamilyTaskGetPresentBean(@SerializedName("type") val type: String? = null, @SerializedName("key") val key: String? = null)
