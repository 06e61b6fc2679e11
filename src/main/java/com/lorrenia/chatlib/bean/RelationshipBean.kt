/*
 * Gson-mapped relationship code plus intimacy entry info; both are nullable, so a missing
 * relationship is null and matches neither companion constant.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.chatlib.chat.model.IntimacyEntranceInfo

class RelationshipBean(
        @SerializedName("relationship") var relationship: Int? = null,
        @SerializedName("intimacy_info") var intimacyInfo: IntimacyEntranceInfo? = null) {
    companion object {
        /**
         * 1  可聊天
         */
        const val RELATIONSHIP_CAN_CHAT = 1
        /**
         * 0  无权限
         */
        const val RELATIONSHIP_NONE = 0
    }
}
