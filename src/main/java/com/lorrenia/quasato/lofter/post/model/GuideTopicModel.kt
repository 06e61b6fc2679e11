package com.lorrenia.quasato.lofter.post.model

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.TopicModel

/**
 * Topics suggested to the picture composer: the recommended ones and the hot ones.
 */
class GuideTopicModel(
    @SerializedName("topics") val topics: List<TopicModel> = emptyList(),
    @SerializedName("hot_topics") val hotTopics: List<TopicModel> = emptyList()
)
