/*
 * Request body that Gson writes as user_id and box_level; @field puts the names on the backing
 * fields, where Gson looks.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName

data class LiveBoxRewardRequest(
    @field:SerializedName("user_id")
    val userId: String?,
    @field:SerializedName("box_level")
    val boxLevel: Int
)
