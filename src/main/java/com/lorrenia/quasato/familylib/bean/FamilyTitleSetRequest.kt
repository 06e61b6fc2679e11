/*
 * Gson request body that pairs a user id with a title id.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

data class FamilyTitleSetRequest(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("title_id") val tittleId: Int
)
