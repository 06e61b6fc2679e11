/*
 * Converts celebrity response beans into view models for the celebrity page and holds the three
 * shared section-title models. The review and promotion extension functions delegate to private
 * builders, which return null when the source has no tweet bean. The promotion builder also loads
 * the promoted post's recording into the shared player as a side effect. The title models are
 * single instances, created once, that the home mapper retitles and places into its lists.
 */
package com.lorrenia.quasato.newsing.celebrity

import android.net.Uri
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.view.parseUri
import com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel
import com.lorrenia.quasato.newsing.bean.CelebrityReview
import com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel
import com.lorrenia.quasato.newsing.bean.HomeCelebrityRes
import com.lorrenia.quasato.newsing.component.CelebrityTitleComponent
import com.lorrenia.quasato.player.PlayerHolder

/**
 * 大咖秀页面视屏下载对象
 */
object CelebrityItems {

    /**
     * 跟唱数据模型
     */
    fun CelebrityReview.toReviewVideoModel(): CelebrityReviewVideoModel? {
        return buildReviewVideoModel(this)
    }

    /**
     * 模型转Model
     */
    fun HomeCelebrityRes.toPromotionTweetModel(): CelebrityPromotionTweetModel? {
        return buildPromotionTweetModel(this)
    }

    /**
     * 创建跟唱数据模型
     */
    private fun buildReviewVideoModel(item : CelebrityReview): CelebrityReviewVideoModel? {
        // Only a review whose post carries a tweet bean yields a model, and a missing reviewPost
        // or tweetBean falls through to null. Reviewer and text are copied first, then toModel
        // fills the tweet fields from the bean using the model's own container id and type.
        item.reviewPost?.tweetBean?.let {
            val model = CelebrityReviewVideoModel()
            model.reviewUser = item.reviewer
            model.reviewContent = item.reviewContent
            model.toModel(it, model.getContainerId(), model.containerType)
            return model
        }
        return null
    }

    /**
     * 创建推广模型
     */
    private fun buildPromotionTweetModel(data: HomeCelebrityRes): CelebrityPromotionTweetModel? {
        val playerPreload = RemoteConfigManager.getConfig().getLong("player_cfg_preload_size")
        val celebrityModel = data.promotionTweet?.post?.tweetBean
        celebrityModel?.let {
            val prolist: MutableList<String> = mutableListOf()
            // At most one URL is collected: the promoted post's recording media_url, when present.
            data.promotionTweet?.post?.tweetBean?.recoding?.recording?.media_url?.let { prolist.add(it) }
            val uriList: MutableList<Uri> = mutableListOf()
            // URLs for which parseUri gives null are dropped, so the playlist can end up empty.
            for (url in prolist) {
                val media = url.parseUri()
                if (media != null) {
                    uriList.add(media)
                }
            }
            // The playlist is set on the shared player instance whenever a tweet bean exists, even
            // when uriList is empty, so mapping a home response changes player state.
            PlayerHolder.getPlayerInstance().setPlaylist(uriList, 0L)
            val model = CelebrityPromotionTweetModel()
            model.toModel(it, model.getContainerId(), model.containerType)
            model.backImg = data.promotionTweet?.backImg
            model.label = data.promotionTweet?.label
            model.portraits = data.promotionTweet?.portraits
            // If toModel left tweetBean unset, the model is discarded and null is returned.
            model.tweetBean ?: return null
            return model
        }
        return null
    }

    /**
     * Shared title rows. HomeCelebrityMapper overwrites their title text on each transform, so
     * every list holding them sees the latest value.
     */
    val duetTitle: CelebrityTitleComponent.TitleModel
    val joinsTitle: CelebrityTitleComponent.TitleModel
    val reviewsTitle: CelebrityTitleComponent.TitleModel

    /**
     * Runs once, on first access to the object. The duet and reviews titles get a deep-link URL
     * and a string tag, while the joins title keeps the TitleModel defaults.
     */
    init {
        duetTitle = CelebrityTitleComponent.TitleModel(
                DeepLinkUtils.getCelebrityDuetUrl(), "celebrity_duet_all")
        joinsTitle = CelebrityTitleComponent.TitleModel()
        reviewsTitle = CelebrityTitleComponent.TitleModel(
                DeepLinkUtils.getCelebrityReviewsUrl(), "celebrity_reviews_all")
    }
}
