/*
 * Drives the detail page for a single tweet. setIntent copies the launch extras into the
 * presenter's fields, and the overridden hooks then act on those fields. onFollowChanged logs a
 * like or unlike click and sends the matching request. loadUser sends a follow request and reports
 * the outcome to the ContentInfoView. onTagSelected listens on RxEventBus for counter, comment and
 * removal events about one tweet id. setIntent must run before any hook that reads tweetType,
 * because that property is lateinit and reading it earlier throws.
 */
package com.lorrenia.quasato.detail.exhibit

import android.content.Intent
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.detail.content.ContentInfoPresenter
import com.lorrenia.quasato.detail.content.ContentInfoView
import com.lorrenia.quasato.detail.event.CommentItem
import com.lorrenia.quasato.detail.event.CommentState
import com.lorrenia.quasato.detail.event.TweetPosition
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.event.TextFlagEvent
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent
import com.lorrenia.quasato.tweet.action.DislikeTweetEvent
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean
import io.reactivex.android.schedulers.AndroidSchedulers

class TweetDetailPresenter2(logParams: PageSourceProvider) : ContentInfoPresenter(logParams) {

    override var tweet: TweetBean? = null
    override var stageName: String? = null
    override var pathList: java.util.ArrayList<String>? = null
    override var currentIndex: Int = 0
    override var trendLog: TweetTrendLogBean? = null
    override lateinit var tweetType: String

    public override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        pathList = this.intent?.getStringArrayListExtra("path_list");
        tweet = this.intent?.getParcelableExtra("tweet_bean")
        stageName = this.intent?.getStringExtra("stage_name")
        // getIntExtra already defaults to 0; the elvis operator covers only a null intent.
        currentIndex = this.intent?.getIntExtra("current_index", 0) ?: 0
        trendLog = this.intent?.getParcelableExtra("key_tweet_log_params")
        // A repost is typed from the reposted tweet with a "repost_" prefix, so a repost whose
        // inner type is null becomes "repost_image". A plain tweet uses its own type, and a
        // missing tweet or type falls back to "image".
        tweetType = when {
            tweet?.repost != null -> "repost_${tweet?.repost?.tweetType ?: "image"}"
            else -> tweet?.tweetType ?: "image"
        }

    }

    /**
     * isLiked is the state before the tap: true sends an unlike request and false sends a like
     * request, with the result going to a LikeRequestObserver.
     */
    override fun onFollowChanged(isLiked: Boolean, tweetId: String) {
        // The click is logged before the request is sent, so it is tracked even when the request
        // later fails.
        trackLikeEvent()
        val subscriber = LikeRequestObserver()
        val observable = if (isLiked) {
            TweetActions.unlikeTweet(tweetId)
        } else {
            TweetActions.likeTweet(tweetId)
        }
        observable
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
    }

    /**
     * The action name comes from tweet.isLiked rather than from the onFollowChanged argument, so a
     * null tweet or an isLiked of false logs "like". params carries the tweet id and type, then
     * the trend log fields merged in by TweetTrendLogBean.CREATOR.toParams.
     */
    private fun trackLikeEvent() {
        val params = HashMap<String, Any?>()
        params["sm_id"] = tweet?.tweetId
        params["container_type"] = tweetType ?: "sm"
        TweetTrendLogBean.CREATOR.toParams(params, trendLog)
        AppEventLogger.getInstance().also { instance ->
            val action = if (tweet?.isLiked == true) "unlike" else "like"
            instance.trackClick(logParams.currentPageName, action, logParams.sourceName, params)
        }
    }

    /**
     * A null id returns before any request is made, so the view gets no followUserFinish call.
     * Otherwise the user is followed with the "preview" source, and the subscriber's disposable is
     * passed to addDisposable.
     */
    override fun loadUser(userId: String?) {
        if (userId == null) return
        val subscriber: ApiSubscriber<FollowResponseBean> = object : ApiSubscriber<FollowResponseBean>() {
            override fun onData(data: FollowResponseBean) {
                handleFollowResponse(data)
            }

            private fun handleFollowResponse(bean: FollowResponseBean) {
                (view as ContentInfoView?)?.followUserSuccess()
            }

            override fun onServerError(code: Int, message: String?) {
                // A null or empty server message is replaced by the default error string.
                ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.default_error_message) else message)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            // The view gets "success" when isDelivered is true and "failed" otherwise.
            override fun onFinished() {
                if (isDelivered) {
                    (view as ContentInfoView?)?.followUserFinish("success")
                } else {
                    (view as ContentInfoView?)?.followUserFinish("failed")
                }
            }
        }
        UserManager2.followUser("preview", userId).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Each call adds six new bus subscriptions filtered by tweetId, and none are removed here, so
     * two calls with the same id make every matching event reach the view twice. The first four
     * streams go through CacheTransformers.defaultTransformer, while the two removal streams only
     * switch to the main thread.
     */
    override fun onTagSelected(tweetId: String) {
        addDisposable(RxEventBus.getInstance()
                .observe(TextFlagEvent::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                    if (tweetId == it.text) {
                        (view as ContentInfoView?)?.changeLikeNum(it.flag)
                    }
                }
        )
        // CommentState and CommentItem are handled alike: a match on the comment's tweet id calls
        // changeCommentNum(false), and a null comment never matches.
        addDisposable(RxEventBus.getInstance()
                .observe(CommentState::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                    if (tweetId == it.comment?.tweetId) {
                        (view as ContentInfoView?)?.changeCommentNum(false)
                    }
                }
        )
        addDisposable(RxEventBus.getInstance()
                .observe(CommentItem::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                    if (tweetId == it.comment?.tweetId) {
                        (view as ContentInfoView?)?.changeCommentNum(false)
                    }
                }
        )
        addDisposable(RxEventBus.getInstance()
                .observe(TweetPosition::class.java)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                    // TweetPosition is the only counter event that passes true together with a
                    // position.
                    if (tweetId == it.tweetId) {
                        (view as ContentInfoView?)?.changeCommentNum(true, it.position)
                    }
                }
        )
        addDisposable(RxEventBus.getInstance()
                .observe(DislikeTweetEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A dislike or a delete of this tweet closes the view.
                    if (tweetId == it.tweetId) (view as ContentInfoView?)?.close()
                })
        addDisposable(RxEventBus.getInstance()
                .observe(DeleteTweetEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (tweetId == it.tweetId) (view as ContentInfoView?)?.close()
                })
    }
}
