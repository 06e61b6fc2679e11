package com.lorrenia.quasato.trend.bean

import com.google.gson.s.c
import com.lorrenia.framework.network.model.BaseResponseBean
import com.lorrenia.quasato.general.bean.TopicModel

/**
 * topicList stays null, not empty, until something assigns it.
 */
class TopicPopularResponseBean : BaseResponseBean() {
    @JvmField
    @c("list")
    var topicList: List<TopicModel>? = null
}
