/*
 * Carries a single group id, which Gson writes under the key group_id.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import com.google.gson.annotations.SerializedName

class ChatJoinTopicGroupParam(
    @JvmField @SerializedName("group_id")var groupId: Long
)
