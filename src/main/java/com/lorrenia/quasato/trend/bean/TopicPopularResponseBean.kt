/*
 * Response body whose "list" JSON array Gson fills into topicList, on top of the fields from
 * BaseResponseBean.
 */
package com.lorrenia.quasato.trend.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.network.model.BaseResponseBean
import com.lorrenia.quasato.general.bean.TopicModel

class TopicPopularResponseBean : BaseResponseBean() {
    @JvmField
    @SerializedName("list")
    var topicList: List<TopicModel>? = null
}
