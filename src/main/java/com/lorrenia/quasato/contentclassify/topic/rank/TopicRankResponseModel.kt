/*
 * Gson maps the ranking response JSON onto these fields by their serialized names.
 * TopicRankDataSource copies topics and callback into its CursorResponse.
 */
package com.lorrenia.quasato.contentclassify.topic.rank

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.TopicModel

data class TopicRankResponseModel(
        @SerializedName("topics")
        var topics: MutableList<TopicModel>? = null,
        @SerializedName("recommend_topics")
        var recommendTopics: MutableList<TopicModel>? = null,
        @SerializedName("callback")
        var callback: String? = null
)
