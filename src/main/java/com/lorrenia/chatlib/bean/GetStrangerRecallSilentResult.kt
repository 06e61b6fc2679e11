/*
 * Gson result saying whether stranger recall is silenced; it defaults to false.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName

data class GetStrangerRecallSilentResult(
    @SerializedName("is_broadcaster_call_silent")
    var isStrangersRecallSilent: Boolean? = false
)
