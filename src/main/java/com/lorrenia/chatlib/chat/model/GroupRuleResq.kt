/*
 * Gson model holding a response's optional list of group rule items.
 */
package com.lorrenia.chatlib.chat.model

import com.google.gson.annotations.SerializedName

class GroupRuleResq {
    @SerializedName("instruction")
    var instruction: List<GroupRuleItem>? = null
}
