/*
 * Gson request body for joining a family, sending its id as "family_id".
 */
package com.lorrenia.chatlib.bean.request

import com.google.gson.annotations.SerializedName

data class FamilyChatJoin(
    @SerializedName("family_id")
    val familyId: Int? = null
)
