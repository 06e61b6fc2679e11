package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

/** A page of a user's gift ranking (gifts sent or received), with the ranking's rule text. */
class ProfileGiftRankBean {
    @SerializedName("user_list")
    var userList: List<ProfileGiftRankUserListBean>? = null

    @SerializedName("rule_title")
    var ruleTitle: String? = null

    @SerializedName("rule_content")
    var ruleContent: String? = null

    /** Url of the next page; empty on the last page. */
    @SerializedName("callback")
    var callback: String? = null
}
