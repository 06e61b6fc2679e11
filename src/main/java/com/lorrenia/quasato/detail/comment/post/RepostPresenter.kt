/*
 * Drives a repost screen. attachView copies a tweet bean, a recording, an integer and a trend-log
 * bean from the intent extras into private fields, then derives a container type string from the
 * tweet's type. reload() reposts from the tweet bean when pageNumber is not 1, and by the id in
 * tweetUrl when it is 1. Both paths go through RepostHelper with the default cache transformer
 * and, on success, post a TweetSelection event, show a toast and dismiss the view. play, pause and
 * stop here only send click-tracking events built from tweetUrl, the container type and the trend
 * log.
 */
package com.lorrenia.quasato.detail.comment.post

import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.detail.tweetlog.RecordingPresenter
import com.lorrenia.quasato.detail.tweetlog.RecordingView
import com.lorrenia.quasato.detail.event.TweetSelection
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.lofter.composer.converter.RepostHelper
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.model.BaseUserModel
import java.util.HashMap

class RepostPresenter(logParam: PageSourceProvider) :
    RecordingPresenter(logParam) {

    private var tweet: TweetBean? = null
    private var type: Int? = null
    private var recording: Recordings? = null
    private var containerType: String? = null
    private var trendLog: TweetTrendLogBean? = null

    /**
     * Returns the derived container type, so it stays null until attachView has run.
     */
    override val tweetId: String? get() = containerType
    /**
     * Read once from the "tweet_id" extra. A missing extra or bundle gives an empty string, never
     * null.
     */
    override val tweetUrl: String by lazy {
        intent.extras?.getString("tweet_id") ?: ""
    }
    override val tweetTrendLog: TweetTrendLogBean? get() = trendLog
    override val recordings: Recordings? get() = recording
    override val tweetBean: TweetBean? get() = tweet
    override val pageNumber: Int? get() = type

    override fun attachView(v: RecordingView?) {
        super.attachView(v)
        intent.extras?.apply {
            setTweet(getParcelable("tweet_bean"))
            setRecording(getParcelable("recording"))
            // getInt yields 0 when the key is absent, so a missing extra leads reload() to repost
            // from the tweet bean.
            setType(getInt("type"))
            setTrendLog(getParcelable("key_tweet_log_params"))
        }
        // For a tweet of type "repost" whose inner repost has type "video", this gives
        // "repost_video". An inner type of null gives "repost_null". Other tweets keep their own
        // type, and no bean gives null.
        containerType = if (tweetBean?.tweetType == "repost") {
            "repost_${tweetBean?.repost?.tweetType}"
        } else {
            tweetBean?.tweetType
        }
    }

    override fun reload() {
        // A null pageNumber also takes this branch, because only exactly 1 selects the repost by
        // id.
        if (pageNumber != 1) {
            // Without a tweet bean nothing is sent, and the ?. calls also skip the subscription
            // when repostFromTweet returns null.
            tweetBean?.let {
                RepostHelper.repostFromTweet(it)?.compose(CacheTransformers.defaultTransformer())?.subscribe(object : ApiSubscriber<TweetBean?>() {
                    override fun onData(model: TweetBean?) {
                        RxEventBus.getInstance().post(TweetSelection(tweetUrl, model))
                        ToastUtils.showShortRes(R.string.tw_repost_success)
                        view?.dismiss()
                    }

                    override fun onFinished() {

                    }

                    override fun onServerError(code: Int, message: String?) {
                        if (message != null) {
                            ToastUtils.showShort(message)
                        } else {
                            ToastUtils.showShortRes(R.string.tw_upload_failed_normal)
                        }
                    }

                    override fun onNetworkError(e: Throwable) {
                        ToastUtils.showShortRes(R.string.tw_no_network_delete)
                    }

                })
            }

        } else {
            // The same value goes in as both arguments to repostBySmId, and RepostCallback keeps
            // it for its tracking properties.
            val smId = tweetUrl
            RepostHelper.repostBySmId(smId, smId)?.compose(CacheTransformers.defaultTransformer())?.subscribe(RepostCallback(smId, this))
        }
    }


    fun setTrendLog(bean: TweetTrendLogBean?) {
        trendLog = bean
    }

    fun setRecording(recordings: Recordings?) {
        recording = recordings
    }

    fun setTweet(bean: TweetBean?) {
        tweet = bean
    }

    fun setType(value: Int?) {
        type = value
    }

    override fun play() {
        val params: MutableMap<String, Any?> = HashMap()
        params["sm_id"] = tweetUrl
        // BaseUserModel maps the tweet's grade, or null when there is no bean, to the value logged
        // here.
        params["adult_content"] = BaseUserModel.getAdultContentLogType(tweetBean?.grade)
        TweetTrendLogBean.toParams(params, tweetTrendLog)
        // Uses "sm" when no container type was derived, for example when there is no tweet bean.
        params["container_type"] = containerType ?: "sm"

        AppEventLogger.getInstance()
            .trackClick(logParam.currentPageName, "fast_repost", logParam.sourceName, params);
    }

    override fun pause() {
        val publishParams: MutableMap<String, Any?> = HashMap();
        publishParams["sm_id"] = tweetUrl
        publishParams["container_type"] = containerType ?: "sm"
        TweetTrendLogBean.toParams(publishParams, tweetTrendLog)

        AppEventLogger.getInstance().trackClick(logParam.currentPageName, "repost_comment", logParam.sourceName, publishParams)
    }

    override fun stop() {
        val properties: MutableMap<String, Any?> = HashMap()
        properties["sm_id"] = tweetUrl
        // The by-id repost path (pageNumber 1) is always tagged "record". Every other value uses
        // the derived type or "sm".
        if (pageNumber != 1) {
            properties["container_type"] = containerType ?: "sm"
        } else {
            properties["container_type"] = "record"
        }
        TweetTrendLogBean.toParams(properties, tweetTrendLog)
        AppEventLogger.getInstance().trackClick(
            logParam.currentPageName,
            "share", logParam.sourceName, properties
        )
    }
}
