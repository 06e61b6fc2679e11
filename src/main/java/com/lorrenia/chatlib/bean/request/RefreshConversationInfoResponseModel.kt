/*
 * Holds conversation details mapped by Gson, with every field nullable, so any key missing from
 * the JSON leaves its property null.
 */
package com.lorrenia.chatlib.bean.request

import com.google.gson.annotations.SerializedName

/**
 * The is_silent key fills isMute, and group_type and business_type use snake case, unlike the
 * camel-case keys above them.
 */
data class RefreshConversationInfoResponseModel(
    @SerializedName("conversationId")
    val conversationId: String?,
    @SerializedName("conversationName")
    val conversationName: String?,
    @SerializedName("conversationImage")
    val conversationImage: String?,
    @SerializedName("conversationType")
    val conversationType: String?,
    @SerializedName("familyId")
    val familyId: String?,
    @SerializedName("ownerImUserId")
    val ownerImUserId: String?,
    @SerializedName("is_silent")
    val isMute: Boolean?,
    @SerializedName("group_type")
    val groupType: Int?,
    @SerializedName("relationship")
    val relationship: Int?,
    @SerializedName("business_type")
    val businessType: String?
)
