/*
 * RxJava mapper that flattens the celebrity home response into one mixed list of section rows plus
 * a CelebrityPageInfo. Sections appear in a fixed order: banner section, promotion model, duet
 * title with celebrity tweets, reviews title with review models, then joins title with join
 * tweets. Each title is one of the shared CelebrityItems instances and is added only when its
 * section's check passes.
 */
package com.lorrenia.quasato.newsing.celebrity

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel
import com.lorrenia.quasato.newsing.bean.HomeCelebrityRes
import com.lorrenia.quasato.newsing.celebrity.CelebrityItems.toPromotionTweetModel
import com.lorrenia.quasato.newsing.component.BannerLegoComponent
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import io.reactivex.functions.Function

/**
 * 首页数据映射
 */
class HomeCelebrityMapper : Function<HomeCelebrityRes, Pair<List<Any>, CelebrityPageInfo>> {

    override fun apply(t: HomeCelebrityRes): Pair<List<Any>, CelebrityPageInfo> {
        return transform(t)
    }

    private fun transform(data: HomeCelebrityRes): Pair<List<Any>, CelebrityPageInfo> {
        val pageInfo = CelebrityPageInfo()
        // The page callback is taken from the joins block, not from the top level of the response.
        pageInfo.callback = data.celebrityJoins?.callback

        val retList = mutableListOf<Any>()
        try {
            // A null or empty banner list sets hasBanners to false and adds no banner row.
            if (data.banners?.isNotEmpty() == true) {
                pageInfo.hasBanners = true
                val banner = BannerLegoComponent.BannerSection().apply {
                    banners = data.banners
                }
                retList.add(banner)
            } else {
                pageInfo.hasBanners = false
            }
            // Promotion mapping also replaces the shared player's playlist (see CelebrityItems).
            data.toPromotionTweetModel()?.let { retList.add(it) }
            if (data.hasCelebrityPosts()) {
                if (!retList.contains(CelebrityItems.duetTitle)) {
                    // Setting the title mutates the shared singleton rather than a copy.
                    CelebrityItems.duetTitle.title = ResourceUtils.getString(R.string.lx)
                    retList.add(CelebrityItems.duetTitle)
                }
                // Tweets that mapToTweetViewModel maps to null are left out, so a title can be
                // followed by fewer rows than the response holds.
                data.celebrityTweets?.forEach {
                    val model = TrendBaseTweetViewModel.mapToTweetViewModel(it.tweetBean)
                    model?.let { retList.add(it) }
                }
            } else {
                if (retList.contains(CelebrityItems.duetTitle)) {
                    retList.remove(CelebrityItems.duetTitle)
                }
            }

            if (data.celebrityReviews?.isNotEmpty() == true) {
                CelebrityItems.reviewsTitle.let {
                    it.title = ResourceUtils.getString(R.string.ly)
                    retList.add(it)
                }
                // The !! holds because this branch requires a non-empty list. Each review is built
                // the same way as in the CelebrityItems review builder, skipping reviews without a
                // tweet bean.
                for (item in data.celebrityReviews!!) {
                    item.reviewPost?.tweetBean?.let {
                        val model = CelebrityReviewVideoModel()
                        model.reviewContent = item.reviewContent
                        model.reviewUser = item.reviewer
                        model.toModel(it, model.getContainerId(), model.containerType)
                        retList.add(model)
                    }
                }
            } else {
                if (retList.contains(CelebrityItems.reviewsTitle)) {
                    retList.remove(CelebrityItems.reviewsTitle)
                }
            }

            if (data.hasCelebrityJoins()) {
                if (!retList.contains(CelebrityItems.joinsTitle)) {
                    CelebrityItems.joinsTitle.title = ResourceUtils.getString(R.string.alg)
                    // showAction is switched off for the joins title.
                    CelebrityItems.joinsTitle.showAction = false
                    retList.add(CelebrityItems.joinsTitle)
                }
                data.celebrityJoins?.feedList?.forEach {
                    val model = TrendBaseTweetViewModel.mapToTweetViewModel(it.tweetBean)
                    model?.let { retList.add(it) }
                }
            } else {
                if (retList.contains(CelebrityItems.joinsTitle)) {
                    retList.remove(CelebrityItems.joinsTitle)
                }
            }

        } catch (e: Exception) {
            // On any exception the rows added so far are kept. For example, a failure while
            // mapping reviews still returns the banner, promotion and duet rows.
            Logger.verboseTagged("transform error", e.message)
        }

        // Example: two banners, no promotion bean, hasCelebrityPosts() true with three tweets of
        // which one maps to null, no reviews and no joins give [BannerSection, duetTitle, tweet,
        // tweet] with hasBanners true.
        return retList to pageInfo
    }

}
