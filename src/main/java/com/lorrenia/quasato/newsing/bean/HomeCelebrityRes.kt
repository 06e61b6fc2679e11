/*
 * Holds the celebrity home response, in which each section may be absent, and gives one check per
 * section telling whether it has content to show.
 */
package com.lorrenia.quasato.newsing.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.trend.bean.TrendResponseItemModel
import com.lorrenia.quasato.trend.bean.TrendResponseModel

/**
 * 大咖首页返回
 */
data class HomeCelebrityRes(
        @SerializedName("banners")
        val banners: List<BannerBean>?,
        @SerializedName("promotion_post")
        val promotionTweet: PromotionPost?,
        @SerializedName("celebrity_posts")
        val celebrityTweets: List<TrendResponseItemModel>?,
        @SerializedName("celebrity_reviews")
        val celebrityReviews: List<CelebrityReview>?,
        @SerializedName("celebrity_joins")
        val celebrityJoins: TrendResponseModel?

) {
    fun hasBanner(): Boolean {
        return banners != null && banners.isNotEmpty()
    }

    fun hasPromotionPost(): Boolean {
        // The whole chain down to the tweet bean must be non-null, so a promotion post without a
        // tweet counts as absent.
        return promotionTweet?.post?.tweetBean != null
    }

    fun hasCelebrityPosts(): Boolean {
        return celebrityTweets != null && celebrityTweets.isNotEmpty()
    }

    fun hasCelebrityReviews(): Boolean {
        return celebrityReviews != null && celebrityReviews.isNotEmpty()
    }

    fun hasCelebrityJoins(): Boolean {
        // The == true comparison turns a null response or a null feed list into false.
        return celebrityJoins?.feedList?.isNotEmpty() == true
    }

}
