package com.lorrenia.chatlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * Accepts the chat request of one user.
 */
data class ChatApprove(
    @SerializedName("sender")
    var sender: String? = null
)
