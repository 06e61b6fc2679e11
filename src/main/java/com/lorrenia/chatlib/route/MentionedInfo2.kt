/*
 * Gson model for mentions: an integer type and the mentioned user ids.
 */
package com.lorrenia.chatlib.route

import com.google.gson.annotations.SerializedName

class MentionedInfo2 {
    @SerializedName("type")
    private var type: Int = 0
    @SerializedName("userIdList")
    private var userIdList: List<String>? = null
}
