package com.lorrenia.quasato.contentclassify.topic.detail.model

import com.google.gson.annotations.SerializedName

/**
 * Title and text may be null; null text renders an empty body.
 */
data class TopicDescItem(
    @SerializedName("title")
    val title: String?,
    @SerializedName("text")
    val text: List<String>?
) {
    // UI state only; not part of equals/hashCode
    var isExpand: Boolean = true
}
