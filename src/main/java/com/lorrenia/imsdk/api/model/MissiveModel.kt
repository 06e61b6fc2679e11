package com.lorrenia.imsdk.api.model

import com.google.gson.annotations.SerializedName

/**
 * One missive as the server sends it, over HTTP (offline lists) and over the IM connection.
 * targetId is the receiver: a user id for single chats, the group id for group chats. content holds
 * the encoded content entity of the given type.
 */
data class MissiveModel(
    @SerializedName("serverId")
    val serverId: Long = 0,
    @SerializedName("clientId")
    val clientId: Long = 0,
    @SerializedName("targetId")
    val targetId: Long = 0,
    @SerializedName("category")
    val category: SessionType? = null,
    @SerializedName("sender")
    val sender: ContactModel? = null,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("content")
    val content: ByteArray? = null,
    @SerializedName("extra")
    val extra: String? = null,
    @SerializedName("mention")
    val mention: MentionModel? = null,
    @SerializedName("clientStamp")
    val clientStamp: Long = 0,
    @SerializedName("serverStamp")
    val serverStamp: Long = 0
)
