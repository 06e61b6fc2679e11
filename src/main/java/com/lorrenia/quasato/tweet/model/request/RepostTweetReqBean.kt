package com.lorrenia.quasato.tweet.model.request

import com.google.gson.annotations.SerializedName

/**
 * 转推的请求bean
 */
data class RepostTweetReqBean(@SerializedName("text") var text: String?,
                              @SerializedName("lat") var latitude: Float?,
                              @SerializedName("lng") var longitude: Float?,
                              @SerializedName("city") var place: String?,
                              @SerializedName("allow_comment") var allowComment: Int = 1,
                              @SerializedName("is_public") var is_public: Int = 1,
                              @SerializedName("sm_id") var smId: String?,
                              @SerializedName("origin_sm_id") var originSmId: String?,
                              @SerializedName("is_comment") var isComment: Int = 2,
                              @SerializedName("is_fast") var isFast: Int = 2)
