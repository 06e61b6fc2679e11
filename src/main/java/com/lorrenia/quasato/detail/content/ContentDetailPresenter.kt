/*
 * Drives a content detail screen through its view: on resume it tries to fetch related content,
 * and on request it follows a user, opens a tweet's detail screen or queues a recording for
 * playback. Network calls go through ApiSubscriber callbacks, and each subscriber's disposable is
 * handed to addDisposable after subscribing. Related items are wrapped as ContentRecommendModel
 * and pushed to the view. Because loading keys off the view's tweet, the request is attempted
 * again on each later resume until a tweet id is available.
 */
package com.lorrenia.quasato.detail.content

import android.content.Context
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.bean.ContentDetailRecommendList
import com.lorrenia.quasato.detail.bean.ContentRecommendModel
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean

abstract class ContentDetailPresenter<V: ContentDetailView> : BasePresenter<V>() {

    /**
     * Resolved from the application component on first access, not when the presenter is built.
     */
    private val apiProvider : Lazy<QuasatoApiClient> = lazy { QuasaToApplication.getApplicationComponent().apiClient  }
    private val api : QuasatoApiClient get() = apiProvider.value
    /**
     * Set once a related-content request is sent and never reset, so each presenter asks at most
     * once, even when that request fails or returns no items.
     */
    private var recommendRequested = false

    /**
     * Every resume calls the loader; after the first sent request the flag turns these calls into
     * no-ops.
     */
    override fun markResumed() {
        super.markResumed()
        loadRecommendations()
    }

    /**
     * Follows userId through UserManager2 with the source tag content_detail; errors are toasted,
     * and onFinished reports success when isDelivered is true, otherwise failed.
     */
    fun followUser(userId: String) {
        val subscriber = object : ApiSubscriber<FollowResponseBean>() {
            override fun onServerError(code: Int, message: String?) {
                // A null or empty server message falls back to a string resource.
                val error = if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.ah6) else message
                ToastUtils.showShort(error)
            }

            override fun onFinished() {
                if (this.isDelivered) {
                    view?.followUserFinish("success")
                } else {
                    view?.followUserFinish("failed")
                }
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onData(data: FollowResponseBean) {
                view?.followUserSuccess()
            }
        }
        UserManager2.followUser("content_detail", userId).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    fun loadRecommendations(){
        if (recommendRequested) return
        // The reposted tweet's id is preferred; the view's own tweet id is used only when repost
        // or its id is null, and with no view both are null.
        val tweetId : String? = view?.tweet?.repost?.tweetId ?: view?.tweet?.tweetId
        if (tweetId != null) {
            // Set before subscribing, so a resume while the request is still in flight does not
            // send a second one.
            recommendRequested = true
            val subscriber = object : ApiSubscriber<ContentDetailRecommendList>() {
                override fun onFinished() {
                }

                override fun onData(data: ContentDetailRecommendList) {
                    // A null or empty item list leaves the view and the global flag untouched.
                    if ((data.items?.size ?: 0) > 0) {
                        val list =  mutableListOf<ContentRecommendModel>()
                        data.items?.forEach {
                            list.add(ContentRecommendModel(it.tweetBean))
                        }
                        view?.onRecommendDataChanged(list)
                        // The flag is cleared once, after the first recommendations arrive
                        if (RecommendState.isRecommendEnabled()) {
                            // The clear runs as a task posted to MainHandler's handler, so
                            // isRecommendEnabled still reads true until that task runs.
                            MainHandler.getHandler().post {
                                RecommendState.setRecommendEnabled(false)
                            }
                        }
                    }
                }

                // Server and network errors are ignored; since recommendRequested stays true, no
                // retry follows.
                override fun onServerError(code: Int, message: String) {

                }

                override fun onNetworkError(e: Throwable) {
                }
            }
            // The response passes through CacheTransformers.defaultTransformer before reaching the
            // subscriber.
            api.getApiService().getRelatedContent(tweetId).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
            this.addDisposable(subscriber.disposable)
        }
    }

    /**
     * Does nothing when the tweet has no id.
     */
    fun openTweetDetail(activity: Context, tweetBean: TweetBean) {
        tweetBean.tweetId?.also {
            ContentActivity.start(activity, it, tweetBean)
        }
    }

    /**
     * Null recordings are ignored; otherwise the recording is queued alone, autoplaying from
     * position, with page and source names from logParams.
     */
    fun playRecording(recordings: Recordings?, position: Int,logParams: PageSourceProvider) {
        recordings?.also {
            val extras = PlayExtras.of(LogRecordBean.obtain(logParams.currentPageName, logParams.sourceName))
            extras.autoPlay = true
            extras.position = position
            PlayerFacade.queueSingle(it, extras, logParams.sourceName)
        }
    }


}
