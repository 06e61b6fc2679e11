/*
 * Drives a detail screen that deletes one of two kinds of item, chosen by an integer read from the
 * launching intent, and then reports the outcome. Identifiers are read lazily from the intent
 * extras on first access, and the tweet bean is stored when a view attaches. reload() sends a
 * value of 0 to the comment-delete endpoint on the API client and a value of 1 to TweetActions
 * with the content id. On success, each path posts an RxEventBus event, shows a toast and
 * dismisses the view. Either path shows a toast on error and hands its subscriber's disposable to
 * addDisposable.
 */
package com.lorrenia.quasato.detail.comment.post

import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.detail.tweetlog.TweetDetailPresenter
import com.lorrenia.quasato.detail.tweetlog.TweetDetailView
import com.lorrenia.quasato.detail.event.CommentKey
import com.lorrenia.quasato.detail.event.TweetPosition
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import java.util.HashMap

class DeletePresenter(logParam: PageSourceProvider) :
    TweetDetailPresenter(logParam) {
    private var tweet: TweetBean? = null
    /**
     * Created on first use, so the application component is only asked for the client when
     * deleteTweet runs.
     */
    val api: QuasatoApiClient by lazy { ApiProvider.createApi() }

    override val tweetBean: TweetBean? get() = tweet

    /**
     * Each lazy value reads its extra once and caches the result. A null extras bundle caches
     * null.
     */
    override val tweetId: String? by lazy {
        intent.extras?.getString("tweet_id")
    }

    override val userId: String? by lazy {
        intent.extras?.getString("user_id")
    }

    override val contentType: String? by lazy {
        intent.extras?.getString("id")
    }

    override val tweetUrl: String? by lazy {
        intent.extras?.getString("reply_username")
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing extra still selects deleteTweet
     * in reload(). Only a null extras bundle gives null here.
     */
    override val pageNumber: Int? by lazy {
        intent.extras?.getInt("type")
    }

    override val tweetTrendLog: TweetTrendLogBean? by lazy {
        intent.extras?.getParcelable("key_tweet_log_params")
    }

    override val commentId: String? by lazy {
        intent.extras?.getString("container_type")
    }

    override fun attachView(v: TweetDetailView?) {
        super.attachView(v)
        // The bean is read when the view attaches, not lazily, so setTweet can replace it later
        // and tweetBean always returns the latest value.
        setTweet(intent.extras?.getParcelable("tweet_bean"))
    }

    fun setTweet(bean: TweetBean?) {
        tweet = bean
    }

    override fun reload() {
        // Null or any value other than 0 and 1 matches no branch, so nothing is sent.
        when (pageNumber) {
            0 -> {
                deleteTweet()
            }
            1 -> {
                deleteRecording()
            }
        }
    }

    private fun deleteTweet() {
        val callback: ApiSubscriber<EmptyResponse?> =
            object : ApiSubscriber<EmptyResponse?>() {
                override fun onFinished() {
                    val properties: MutableMap<String, Any> = HashMap()
                    // isDelivered comes from ApiSubscriber and decides whether the click event
                    // records success or failure.
                    if (isDelivered) {
                        properties["result"] = "success"
                    } else {
                        properties["result"] = "failed"
                    }
                    AppEventLogger.getInstance()
                        .trackClick(
                            logParam.currentPageName,
                            "delete",
                            logParam.sourceName,
                            properties
                        )
                }

                override fun onData(bean: EmptyResponse?) {
                    // A missing tweetId becomes an empty string, so the event is still posted.
                    RxEventBus.getInstance().post(TweetPosition(tweetId ?: "", 1))
                    ToastUtils.showShort(ResourceUtils.getString(R.string.delete_comment_success))
                    if (view != null) {
                        view!!.dismiss()
                    }
                }

                override fun onServerError(code: Int, message: String?) {
                    ToastUtils.showShortRes(R.string.tw_network_unavailable)
                }

                override fun onNetworkError(e: Throwable) {
                    ToastUtils.showShortRes(R.string.tw_no_network)
                }
            }
        // tweetId and contentType are passed as read, including nulls.
        api.deleteTweetComment(tweetId, contentType)
            .subscribe(callback)
        addDisposable(callback.disposable)
    }

    private fun deleteRecording() {
        val callback: ApiSubscriber<EmptyResponse?> =
            object : ApiSubscriber<EmptyResponse?>() {
                // Unlike deleteTweet, this path sends no tracking event.
                override fun onFinished() {}

                override fun onData(model: EmptyResponse?) {
                    RxEventBus.getInstance().post(CommentKey(tweetId ?: "", contentType ?: "", userId ?: ""))
                    ToastUtils.showShort(ResourceUtils.getString(R.string.delete_comment_success))
                    if (view != null) {
                        view!!.dismiss()
                    }
                }

                override fun onServerError(code: Int, message: String) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.tw_network_unavailable))
                }

                override fun onNetworkError(e: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.tw_no_network))
                }
            }
        // When contentType is null, nothing is subscribed, so no event, toast or dismissal
        // happens.
        contentType?.let {
            TweetActions.deleteTweet(it)
                .subscribe(callback)
            addDisposable(callback.disposable)
        }
    }
}
