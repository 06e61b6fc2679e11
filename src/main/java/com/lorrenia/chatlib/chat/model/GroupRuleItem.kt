package com.lorrenia.chatlib.chat.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of a group's rules ("instruction" in GroupRuleResq): a heading and its text.
 */
class GroupRuleItem {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("content")
    var content: String? = null
}
