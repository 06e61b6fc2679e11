package com.lorrenia.quasato.atsource

import com.google.gson.annotations.SerializedName

/**
 * A user recently picked for an @-mention.
 */
data class AtUserSourceItem(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("stage_name") val stageName: String? = null,
    @SerializedName("avatar") val avatar: String? = null
)
