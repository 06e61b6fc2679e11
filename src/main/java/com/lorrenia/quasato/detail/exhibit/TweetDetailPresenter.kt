/*
 * Drives a tweet detail screen. It reads the tweet id, recording id and log parameters from the
 * launching intent. It shows any tweet container passed in the intent, then fetches a fresh copy
 * from the API and sends each version to the view. setIntent must run first: it loads the cached
 * container and subscribes to app-wide bus events that change like, comment and repost counts, or
 * close the screen, when they concern this tweet. loadContent flips the liked state before the
 * request and restores it on failure, while shareTweet logs the matching click event.
 */
package com.lorrenia.quasato.detail.exhibit

import android.content.Intent
import android.os.Parcelable
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.detail.content.TrendDetailPresenter
import com.lorrenia.quasato.detail.event.CommentItem
import com.lorrenia.quasato.detail.event.CommentKey
import com.lorrenia.quasato.detail.event.TweetPosition
import com.lorrenia.quasato.detail.event.TweetSelection
import com.lorrenia.quasato.general.event.TextFlagEvent
import com.lorrenia.quasato.nativead.model.TweetEvent
import com.lorrenia.quasato.share.model.DislikeFinishActivityEvent
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.picture.PictureIdEvent
import com.lorrenia.quasato.recording.RecordingDeleteEvent
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap

/**
 * 推文详情
 */
class TweetDetailPresenter(logParam: PageSourceProvider) : TrendDetailPresenter(logParam) {
    /**
     * Holds the last value passed to onCommentSent. trendLogParams reads it only once, on its
     * first access in the push case.
     */
    var sourcePage: String? = null
        private set
    override var tweetContainer: TweetContainerBean? = null
    /**
     * Guards markStarted so the cached-then-network load runs at most once per presenter, however
     * often markStarted is called.
     */
    private var dataRequested = false

    private val apiService: QuasatoApiClient by lazy {
        QuasaToApplication.getComponent().apiClient
    }

    /**
     * Computed once, on first access, from whatever tweetContainer holds then. A later network
     * update does not change it. Example: tweetType "repost" with an inner tweet of type "video"
     * gives "repost_video". Any other type is returned as is, and null if there is no container.
     */
    override val tweetType: String? by lazy {
        if (tweetContainer?.tweetBean?.tweetType == "repost") {
            "repost_${tweetContainer?.tweetBean?.repost?.tweetType}"
        } else {
            tweetContainer?.tweetBean?.tweetType
        }
    }

    /**
     * Explicit log params in the intent take priority over push detection. A push intent gets a
     * bean built from its "push_id" extra and the current sourcePage. Any other intent yields
     * null.
     */
    override val trendLogParams: TweetTrendLogBean? by lazy {
        if (intent.hasExtra("key_tweet_log_params")) {
            intent.getParcelableExtra<Parcelable>("key_tweet_log_params") as? TweetTrendLogBean
        } else if (PageSourceHelper.isPushIntent(intent)) {
            TweetTrendLogBean("push", "-1", null, sourcePage, null, intent?.getStringExtra("push_id"))
        } else {
            null
        }
    }

    /**
     * Defaults to an empty string when the extra is missing, so the id checks in bindRxEvents
     * compare against "" and not null.
     */
    override val smId: String by lazy {
        intent.getStringExtra("sm_id") ?: ""
    }

    override val recordingId: String? by lazy {
        intent.getStringExtra("recordingId")
    }

    /**
     * Accepts the flag either as a boolean extra or as the string "true".
     */
    private val addComment: Boolean by lazy {
        intent.getBooleanExtra("add_comment", false) || intent.getStringExtra("add_comment") == "true"
    }


    /**
     * Each handler compares the event's id with this screen's smId or recordingId. Unrelated
     * events are ignored.
     */
    private fun bindRxEvents() {
        addDisposable(RxEventBus.getInstance().observe(DislikeFinishActivityEvent::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe { _ -> })
        addDisposable(RxEventBus.getInstance().observe(TextFlagEvent::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe {
                // Matches when the event text equals this tweet's id, then passes the event flag
                // on to changeLikeNum.
                if (smId == it.text) {
                    view?.changeLikeNum(it.flag)
                    view?.changeLikeDrawable(false)
                }
            })
        // A null tweetId in the event is compared as an empty string, so it matches only when smId
        // itself is empty.
        addDisposable(RxEventBus.getInstance().observe(DeleteTweetEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event: DeleteTweetEvent ->
                if ((event.tweetId ?: "") == (smId ?: "tweetId")) {
                    view?.finish()
                }
            })
        addDisposable(RxEventBus.getInstance().observe(PictureIdEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Closes the screen for every PictureIdEvent, without checking any id.
                view?.finish()
            })
        // A null recordingId on this screen is replaced by "recordId" and a null event id by "",
        // so two null ids never match.
        addDisposable(RxEventBus.getInstance().observe(RecordingDeleteEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { recordEvent: RecordingDeleteEvent ->
                if ((recordEvent.recordingId ?: "") == (recordingId ?: "recordId")) {
                    view?.finish()
                }
            })

        addDisposable(RxEventBus.getInstance().observe(CommentItem::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe { commentItem: CommentItem ->
                if (smId == commentItem.comment?.tweetId) {
                    view?.changeCommentNum(false)
                }
            })
        // Unlike CommentItem, this passes true along with the event's position to
        // changeCommentNum.
        addDisposable(RxEventBus.getInstance().observe(TweetPosition::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe { tweetPosition: TweetPosition ->
                if (smId == tweetPosition.tweetId) {
                    view?.changeCommentNum(true, tweetPosition.position)
                }
            })
        addDisposable(RxEventBus.getInstance().observe(TweetEvent::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe { tweetEvent: TweetEvent ->
                if (smId == tweetEvent.extra?.content?.repostId) {
                    view?.changeRepostNum(false)
                    // A repost sent with commentSetting 1 is also a comment, so the comment count goes up too.
                    if (tweetEvent.extra.content?.commentSetting == 1) {
                        view?.changeCommentNum(false)
                    }
                }
            })
        addDisposable(RxEventBus.getInstance().observe(TweetSelection::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe { tweetSelection: TweetSelection ->
                if (smId == tweetSelection.tweetId) {
                    view?.changeRepostNum(false)
                }
            })
        addDisposable(RxEventBus.getInstance().observe(CommentKey::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe { commentKey: CommentKey ->
                if (smId == commentKey.tweetId) {
                    view?.changeRepostNum(true)
                }
            })
    }

    /**
     * Observable.concat subscribes to the network call only after the cached emission completes,
     * so the view always sees the intent copy before the fresh one.
     */
    override fun markStarted() {
        super.markStarted()
        if (!dataRequested) {
            // 先发出已有的数据，再请求最新数据
            Observable.concat(
                Observable.create<TweetContainerBean> { emitter ->
                    tweetContainer?.let {
                        emitter.onNext(it)
                    }
                    emitter.onComplete()
                },
                apiService.apiService.getTweet(smId)
                    .doOnNext {
                        // Keeps the fetched container so that later toggles and isFollowing use
                        // the server state.
                        tweetContainer = it
                    }
                    .compose(CacheTransformers.defaultTransformer())
            )
                .doOnSubscribe { addDisposable(it) }
                .subscribe(object : ApiSubscriber<TweetContainerBean>() {
                    override fun onNetworkError(e: Throwable) {}
                    override fun onData(tweetContainerBean: TweetContainerBean) {
                        view?.onDataChanged(tweetContainerBean)
                    }
                    override fun onFinished() {}
                    // Only server code 5001 reaches the view. All other server and network errors
                    // are dropped silently.
                    override fun onServerError(code: Int, message: String?) {
                        if (code == 5001) {
                            view?.onDataError(message ?: "")
                        }
                    }
                })
            dataRequested = true
        }
    }

    /**
     * Bus subscriptions are made here, after the intent is set, because the handlers read smId and
     * recordingId, which are lazily taken from the intent. Each call adds another set of
     * subscriptions.
     */
    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        tweetContainer = getIntent().getParcelableExtra("extra_tweet_container")
        bindRxEvents()
    }

    /**
     * Elvis binds tighter than &&, so this is true when both the tweet and its repost are valid. A
     * missing container, tweet or repost counts as valid.
     */
    override val isFollowing: Boolean get() = tweetContainer?.tweetBean?.valid ?: true && tweetContainer?.tweetBean?.repost?.valid ?: true

    override val isRepost: Boolean get() = getIntent().getStringExtra("from_page_source") == "push"

    override val isLiked: Boolean get() = addComment

    /**
     * Builds the click-log parameters. The container type falls back to "sm" when tweetType is
     * null.
     */
    override fun shareTweet() {
        val params = HashMap<String, Any?>()
        params["sm_id"] = smId
        params["container_type"] = tweetType ?: "sm"
        TweetTrendLogBean.toParams(params, trendLogParams)
        // The event name comes from the current liked state, so a liked tweet logs "unlike". That
        // matches the action loadContent would take next.
        val event = if (tweetContainer?.tweetBean?.isLiked == true) {
            "unlike"
        } else {
            "like"
        }
        params["data_source"] = PageTracker.instance.buildPathString()

        AppEventLogger.getInstance().trackClick(logParams.currentPageName, event, logParams.sourceName, params)
    }

    /**
     * Flips isLiked on the container before the request completes. Example: a liked tweet becomes
     * unliked at once, unlikeTweet(smId) is sent, and on error isLiked is set back to true.
     */
    override fun loadContent() {
        val callBack = LikeRequestCallback()
        // Captured before the flip so that doOnError restores the exact prior value.
        val wasLiked = tweetContainer?.tweetBean?.isLiked == true
        val apiRequest = if (tweetContainer?.tweetBean?.isLiked == true) {
            tweetContainer?.tweetBean?.isLiked = false
            TweetActions.unlikeTweet(smId)
        } else {
            tweetContainer?.tweetBean?.isLiked = true
            TweetActions.likeTweet(smId)
        }
        // Called twice, before the request and again on error, so the view redraws from the
        // flipped state and again from the restored state.
        view?.changeLikeDrawable(true)
        apiRequest.compose(CacheTransformers.defaultTransformer())
            .doOnError {
                tweetContainer?.tweetBean?.isLiked = wasLiked
                view?.changeLikeDrawable(true)
            }
            .subscribe(callBack)
    }

    /**
     * All callbacks are empty. Rollback on failure is handled by doOnError before this subscriber.
     */
    class LikeRequestCallback : ApiSubscriber<EmptyResponse>() {
        override fun onNetworkError(e: Throwable) {}
        override fun onServerError(code: Int, message: String?) {}

        override fun onData(t: EmptyResponse) {}

        override fun onFinished() {}
    }

    /**
     * Stores the id as sourcePage. It affects trendLogParams only if that lazy value has not been
     * read yet.
     */
    override fun onCommentSent(commentId: String?) {
        sourcePage = commentId
    }

}
