/*
 * Gson request body that picks a speech_restriction_id for a group; both values may be null.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

import com.google.gson.annotations.SerializedName

data class GroupTopicSpeechRequest(
    @SerializedName("group_id")
    val groupId: Long? = null,
    @SerializedName("speech_restriction_id")
    val id: Int? = null
)
