/*
 * Gson model of the topic description response: nullable items plus nullable has_join and
 * can_apply flags.
 */
package com.lorrenia.quasato.contentclassify.topic.detail.model

import com.google.gson.annotations.SerializedName

data class TopicDesc(
    @SerializedName("items")
    val items: List<TopicDescItem>?,
    @SerializedName("has_join")
    val hasJoin: Boolean?,
    @SerializedName("can_apply")
    val canApply: Boolean?
)
