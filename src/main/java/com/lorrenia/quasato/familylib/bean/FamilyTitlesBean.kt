/*
 * Gson wrapper for an optional list of TitlesRes entries under items.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

data class FamilyTitlesBean(
    @SerializedName("items") val items: List<TitlesRes>?
)
