/*
 * Gson model of a topic's groups and rooms, each null when absent from the JSON, and marked @Keep.
 */
package com.lorrenia.quasato.contentclassify.topic.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TopicExtra(
    @SerializedName("groups")
    var groups: List<TopicExtraGroup>? = null,
    @SerializedName("rooms")
    var rooms: ArrayList<TopicExtraRoom>? = null
)
