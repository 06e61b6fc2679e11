package com.lorrenia.quasato.newsing.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.trend.bean.TrendResponseItemModel
import com.lorrenia.quasato.user.model.UserModel

/**
 * 大咖评论
 */
class CelebrityReview(
        @SerializedName("review")
        val reviewContent: String,
        @SerializedName("user")
        val reviewer: UserModel,
        @SerializedName("post")
        val reviewPost: TrendResponseItemModel?
)
