/*
 * Gson-mapped message addressed to a group, with optional mention details.
 */
package com.lorrenia.chatlib.route

import com.google.gson.annotations.SerializedName

class GroupMessage : Message2() {
    @SerializedName("toGroupId")
    private var toGroupId: String? = null

    @SerializedName("mentionedInfo")
    private var mentionedInfo: MentionedInfo2? = null
}
