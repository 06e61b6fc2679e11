/*
 * Gson-mapped list of chat users under the "members" key, plus an optional callback string.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean

class GroupMemberDetailBean(
    @SerializedName("members")
    var items: List<ChatUserBean>,
    @SerializedName("callback") var callBack: String?
)
