/*
 * Gson-mapped response for a topic detail request: the topic, its type under key "t", related
 * topics, tab categories, an official flag and extra data. Every field is nullable and defaults to
 * null, so an absent JSON key leaves its field null.
 */
package com.lorrenia.quasato.contentclassify.topic.detail

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.contentclassify.topic.detail.model.TopicExtra
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory

data class TopicDetailResponseModel(@SerializedName("topic") val topic: TopicModel? = null,
                                    @SerializedName("t") val type: Int? = null,
                                    @SerializedName("related_topics") val relatedTopic: List<TopicModel>? = null,
                                    @SerializedName("tabs") val tabs: List<TrendDiyCategory>? = null,
                                    @SerializedName("official") val official: Boolean? = null,
                                    @SerializedName("extra") val extra: TopicExtra? = null)
