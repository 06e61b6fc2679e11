/*
 * Gson target for topic search results: the JSON items array becomes topics, which is null if
 * items is missing.
 */
package com.lorrenia.quasato.general.bean

import com.google.gson.annotations.SerializedName

class SearTopicResponse {
    @SerializedName("items")
    var topics:List<TopicModel>?=null
}
