/*
 * Holds a group id that Gson serializes under the group_id key.
 */
package com.lorrenia.chatlib.bean.request

import com.google.gson.annotations.SerializedName

class JoinGroupRequest(
    @SerializedName("group_id")
    val groupId: Long
)
