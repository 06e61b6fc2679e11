/*
 * Reacts to CelebrityReviewVideoComponent callbacks. Taps open the recording page, its comment
 * entry or the reviewer's profile; like confirmations send like or unlike requests; and show and
 * click events are logged under the dataSource given at construction. Every logged event takes its
 * parameters from buildLogParams, which combines the holder's adapter position with fields of the
 * review model.
 */
package com.lorrenia.quasato.newsing.component

import android.content.Context
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.newsing.bean.CelebrityReviewVideoModel
import com.lorrenia.quasato.tweet.action.TweetActions

/**
 * 曝光上报 回调tracker
 */

class CelebrityReviewTracker(private val dataSource: String) : CelebrityReviewVideoComponent.CelebrityReviewListener {

    override fun onItemClick(context: Context, item: CelebrityReviewVideoModel, position: Int) {
        // Only navigates here; the click event for the card is logged separately in
        // onItemSelected.
        LinkRouter.openWithDefault(context, DeepLinkUtils.getPlayRecordingUrl(smId = item.tweetId))
    }

    override fun onItemSelected(vh: CelebrityReviewVideoComponent.ViewHolder, vm: CelebrityReviewVideoModel) {
        val params = buildLogParams(vh, vm)
        AppEventLogger.getInstance().trackClick(dataSource, "celebrity_reviews_card", null, params)
    }

    override fun onBindItem(vh: CelebrityReviewVideoComponent.ViewHolder, vm: CelebrityReviewVideoModel) {
        val params = buildLogParams(vh, vm)
        // This fires on every bind, so an item that is bound again is logged as shown again.
        AppEventLogger.getInstance().trackShow(dataSource, "celebrity_reviews_card", null, params)
    }

    override fun onLikeConfirmed(context: Context, item: CelebrityReviewVideoModel, position: Int) {
        // The current liked flag decides the request; a missing tweetBean counts as not liked, so
        // likeTweet is sent. The result is ignored and the model is not changed here.
        val like = item.tweetBean?.isLiked == true
        val tweetId = item.tweetId ?: ""
        subscribeQuietly((if (!like) TweetActions.likeTweet(tweetId) else TweetActions.unlikeTweet(tweetId))
            .compose(CacheTransformers.defaultTransformer()))
    }

    override fun onCommentClick(context: Context, item: CelebrityReviewVideoModel, position: Int) {
        LinkRouter.openWithDefault(context, DeepLinkUtils.getPlayRecordingUrl(smId = item.tweetId, addComment = true))
    }

    override fun onUserInfoClick(context: Context, item: CelebrityReviewVideoModel, position: Int) {
        // The profile jump carries dataSource and the card position for logging; a null reviewer
        // id is passed through as is.
        ActivityJumpUtil.openProfileWithLog(context, item.reviewUser?.userID, LogRecordBean(dataSource, null, position))
    }

    override fun onLikeClick(vh: CelebrityReviewVideoComponent.ViewHolder, vm: CelebrityReviewVideoModel) {
        // The event names the action about to happen: a tweet that is liked now logs
        // celebrity_reviews_unlike.
        val like = vm.tweetBean?.isLiked == true
        val params = buildLogParams(vh, vm)
        AppEventLogger.getInstance().trackClick(dataSource, if (like) "celebrity_reviews_unlike" else "celebrity_reviews_like", null, params)
    }

    override fun onCommentSelected(vh: CelebrityReviewVideoComponent.ViewHolder, vm: CelebrityReviewVideoModel) {
        val params = buildLogParams(vh, vm)
        AppEventLogger.getInstance().trackClick(dataSource, "celebrity_reviews_comment", null, params)
    }

    /**
     * 组装埋点参数
     */
    private fun buildLogParams(vh: CelebrityReviewVideoComponent.ViewHolder, vm: CelebrityReviewVideoModel?): Map<String, Any?> {
        val params = androidx.collection.ArrayMap<String, Any?>()
        // Both index keys hold the same adapter position.
        params["index"] = vh.adapterPosition
        params["data_source_index"] = vh.adapterPosition
        // Optional fields are added only when non-null, so missing data shows up as an absent key
        // rather than a null value.
        vm?.tweetId?.let { params["sm_id"] = it }
        vm?.recommendReason?.let { params["description"] = it }
        vm?.tweetType?.let { params["container_type"] = it }
        // The reason key is added only for a non-empty recommendSource.
        if (!vm?.recommendSource.isNullOrEmpty()) {
            params["reason"] = vm?.recommendSource
        }
        // following is 1 or 0 by the user's followed flag, and it is left out when there is no
        // user.
        vm?.user?.let {
            if (it.isFollowed) {
                params["following"] = 1
            } else {
                params["following"] = 0
            }
        }
        // Unlike the keys above, r_info is always written, even when it is null.
        params["r_info"] = vm?.tweetBean?.rInfo
        params["data_source"] = dataSource
        return params
    }
}
