package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName

/**
 * is_strangers_silent false：无限制  true：有限制
 */
data class GetStrangerSilentResult(
    @SerializedName("is_strangers_silent")
    var isStrangersSilent: Boolean? = false
)
