/*
 * Serializes one topic id under the JSON key topic_id.
 */
package com.lorrenia.quasato.bean

import com.google.gson.annotations.SerializedName

data class ApplyTopicManagerRequest(
    @SerializedName("topic_id")
    val topicId: String?
)
