/*
 * Gson request body that lists user ids under "user_ids", and is null when unset.
 */
package com.lorrenia.chatlib.bean.request

import com.google.gson.annotations.SerializedName

data class FamilyMemberRole(
    @SerializedName("user_ids")
    var UserIds: List<String>? = null
)
