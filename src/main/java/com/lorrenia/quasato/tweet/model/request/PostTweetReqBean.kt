package com.lorrenia.quasato.tweet.model.request

import com.google.gson.annotations.SerializedName

/**
 * 发布动态的实体类
 */
data class PostTweetReqBean(@SerializedName("text") var text: String?,
                            @SerializedName("lat") var latitude: Float?,
                            @SerializedName("lng") var longitude: Float?,
                            @SerializedName("city") var place: String?,
                            @SerializedName("language") var language: String?,
                            @SerializedName("allow_comment") var allowComment: Int = 1,
                            @SerializedName("is_public") var is_public: Int = 1,
                            @SerializedName("imgs") var images: List<ImageReqBean>?,
                            @SerializedName("videos") var videos: List<VideoReqBean>?,
                            @SerializedName("promotion_id") var promotionId: String? = null,
                            @SerializedName("text_in_img") var textInImg: String? = null)
