/*
 * Handles user actions on trend tweet and video cards: deep-link navigation, opening the content
 * detail screen, logging clicks and exposure against the page id and name, and follow,
 * relation-query and greeting requests. Network calls use ApiSubscriber callbacks that show toasts
 * on errors, and their disposables are gathered in one lazily created CompositeDisposable. A
 * greeting first asks RxTempUserHelper for the login status on the top activity, and then
 * FollowConsumer decides whether to send it. Player state changes are passed on to the registered
 * PlaybackListeners.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.SayHelloRequest
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.newdetail.ContentActivity
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.TrendTweetVideoSocialDelegate
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.WeakHashMap

class TweetActionHandler2 constructor(private val pageId: String?, private val pageName: String?, private val followTag: String, private val httpClient: QuasatoApiClient, fragmentManager: FragmentManager?) : TrendTweetVideoSocialDelegate.TrendTweetVideoActionListener, Player.StateChangeListener {
    private val player = PlayerHolder.getPlayerInstance()
    /**
     * Stays null until addDisposable first runs.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private val pageCache = WeakHashMap<Any, Any>()
    /**
     * onStateChanged walks this list in the order the listeners were added.
     */
    private val listeners = ArrayList<PlaybackListener>()

    fun interface PlaybackListener {
        fun onStateChange(state: Int)
    }

    /**
     * Each listener gets the same state value, unchanged.
     */
    override fun onStateChanged(player: Player, state: Int) {
        listeners.forEach {
            it.onStateChange(state)
        }
    }

    override fun onUserIconNavigate(context: Context, deepLink: String?) {
        openRoute(context, deepLink)
    }

    override fun onUserNameNavigate(context: Context, deepLink: String?) {
        openRoute(context, deepLink)
    }

    override fun onExpose(params: Map<String, Any?>?) {
        // A null params becomes an empty mutable map, so the logger always gets a map.
        // toMutableMap hands it a new map, so it never writes into the caller's map.
        TrendLogHelper.logCardEventInstant((params?.toMutableMap() ?: mutableMapOf()), pageId, pageName)
    }

    override fun onCommentClick(params: Map<String, Any?>?) {
        TrendLogHelper.logCardEvent((params?.toMutableMap() ?: mutableMapOf()), pageId, pageName)
    }

    override fun onCommentListClick(context: Context, model: TrendTweetVideoViewModel, index: Int) {
        openTweetDetail(context, model, index)
    }

    override fun onCommentBottomClick(params: Map<String, Any?>?) {
        TrendLogHelper.logCommentButtonEvent((params?.toMutableMap() ?: mutableMapOf()), pageId, pageName)
    }

    override fun onCommentBottomNavigate(context: Context, model: TrendTweetVideoViewModel?, index: Int) {
        // A repost's id wins over the outer tweet's id. For example, a repost of tweet "42" opens
        // "42". A null or blank result makes the call do nothing.
        val tweetId = model?.tweetBean?.repost?.tweetId ?: model?.tweetBean?.tweetId
        if (!tweetId.isNullOrBlank()) {
            // Only a TopicDetailActivity supplies a topic; any other context logs null.
            val topic = (context as? TopicDetailActivity)?.topicId
            // The card index is logged as text, so index 3 becomes "3".
            ContentActivity.startWithTweet(context, tweetId, model?.tweetBean?.repost
                    ?: model?.tweetBean, true, TweetTrendLogBean(pageId, index.toString(), model?.grade, model?.tweetBean?.rInfo, topic))
        }
    }

    override fun onChatOpen(model: TrendTweetVideoViewModel, params: Map<String, Any?>) {
        AppEventLogger.getInstance().trackClick(pageId, "chat", pageName ?: "", params)
    }

    override fun onUserIconClick(userId: String?, params: Map<String, Any?>?) {
        TrendLogHelper.logUserAvatarEvent((params?.toMutableMap() ?: mutableMapOf()), userId, pageId, pageName)
    }

    override fun onUserNameClick(userId: String?, params: Map<String, Any?>?) {
        TrendLogHelper.logUserNameEvent((params?.toMutableMap() ?: mutableMapOf()), userId, pageId, pageName)
    }

    override fun onFollowClick(userId: String?, params: Map<String, Any?>?) {
        // Without a user id there is no request and no result log.
        if (userId == null) return
        val disposable = object : ApiSubscriber<FollowResponseBean>() {
            override fun onData(bean: FollowResponseBean) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
            }

            override fun onServerError(code: Int, message: String?) {
                var errorMsg = message
                // A null or empty server message is replaced by a fixed string resource.
                if (errorMsg.isNullOrEmpty()) {
                    errorMsg = ResourceUtils.getString(R.string.ah6)
                }
                ToastUtils.showShort(errorMsg)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onFinished() {
                // The result is logged in onFinished rather than onData, and it reads isDelivered
                // from this subscriber.
                TrendLogHelper.logFollowResult((params?.toMutableMap() ?: mutableMapOf()), userId, UserManager2.getCurrentUserId(), isDelivered, pageId, pageName)
            }
        }
        // The subscriber is built first so that its disposable can be tracked once subscribe has
        // run.
        UserManager2.followUser(followTag, userId)
                .subscribe(disposable)
        addDisposable(disposable.disposable)
    }

    override fun onUnfollowed(userId: String?) {
        if (userId == null) return
        // Success is ignored, and only errors show a toast.
        val disposable = UnfollowCallback()
        UserManager2.queryRelationWithTarget(followTag, userId)
                .subscribe(disposable)
        addDisposable(disposable.disposable)
    }

    override fun onSayHiSent(model: TrendTweetVideoViewModel) {
        // Returns quietly when the card has no user or no activity is on top.
        val user = model.user ?: return
        RxTempUserHelper(StateManager.getInstance().topActivity ?: return)
                .requestLoginStatus(false)
                .subscribe(FollowConsumer(user, this, model))
    }

    override fun onSayHiTapped(model: TrendTweetVideoViewModel, params: Map<String, Any?>) {
        AppEventLogger.getInstance().trackClick(pageId, "hello", pageName ?: "", params)
    }

    /**
     * 判断登录状态 发送请求
     */
    private class FollowConsumer(val user: UserModel, val handler : TweetActionHandler2, val model: TrendTweetVideoViewModel) : Consumer<Boolean> {


        override fun accept(t: Boolean) {
            handleFollowResult(t)
        }

        /**
         * A false login result changes nothing. On a true result, greeting your own account only
         * shows a toast and leaves isFollowed unchanged. An already-followed user gets no request.
         */
        fun handleFollowResult(it: Boolean) {
            if (it) {
                if (UserManager2.getCurrentUserId() == user.userID) {
                    ToastUtils.showShortRes(R.string.bfu)
                    return
                }
                if (!user.isFollowed && user.userID != UserManager2.getCurrentUserId()) {
                    val disposable = object : ApiSubscriber<EmptyResponse>() {
                        override fun onData(data: EmptyResponse) {
                            // The event carries the handler's followTag and is posted only after
                            // the greeting succeeds. Errors show a toast and clear isFollowed.
                            RxEventBus.getInstance().post(FollowEvent(user.userID ?: "0L", true, handler.followTag))
                        }

                        override fun onServerError(code: Int, message: String?) {
                            // The flag was set to true when the request started, so it is cleared
                            // here to let a later tap retry.
                            user.isFollowed = false
                            ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.ah6) else message)
                        }

                        override fun onNetworkError(e: Throwable) {
                            user.isFollowed = false
                            ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                        }

                        override fun onFinished() {
                        }
                    }
                    // The ids come from the card's own tweetId and the user's userID, both turned
                    // into Long values.
                    handler.httpClient.sayHello(SayHelloRequest((model.tweetId ?: "0L").toLongOrZero(), (user.userID ?: "0L").toLongOrZero())).compose(CacheTransformers.defaultTransformer()).subscribe(disposable)
                    // Tracked in the outer handler's composite, like the follow requests.
                    handler.addDisposable(disposable.disposable)
                }
                // Set right after the request is started, without waiting for its result. A second
                // tap then sends no further greeting while the first is pending. It is also set
                // when the user was already followed.
                user.isFollowed = true
            }
        }
    }

    private fun openRoute(context: Context, deepLink: String?) {
        // buildUrl turns the deep link into a route URL, and LinkRouter opens it.
        LinkRouter.openUrl(context, DeepLinkUtils.RouteUrls.buildUrl(deepLink))
    }

    fun openTweetDetail(context: Context, model: TrendTweetVideoViewModel?, index: Int) {
        // This prefers the view model's repost through model.repost. onCommentBottomNavigate takes
        // tweetBean.repost instead.
        val tweetBean: TweetBean? = model?.repost?.tweetBean ?: model?.tweetBean
        val tweetId = tweetBean?.tweetId
        // Needs both a bean and a non-blank id, or nothing opens.
        if (tweetBean != null && !tweetId.isNullOrBlank()) {
            val containerBean = TweetContainerBean(model?.containerId, model?.containerType, tweetBean)
            val topic = (context as? TopicDetailActivity)?.topicId
            // Grade and rInfo come from the chosen bean, so a repost logs the reposted tweet's
            // values.
            ContentActivity.startWithContainer(context, tweetId, containerBean, false, TweetTrendLogBean(pageId, index.toString(), tweetBean.grade, tweetBean.rInfo, topic))
        }
    }

    private fun addDisposable(disposable: Disposable) {
        // The composite is made on first use, so a handler that never sends a request never
        // creates one.
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    /**
     * Used for relation queries. Success does nothing, and errors show a toast.
     */
    private class UnfollowCallback : ApiSubscriber<EmptyResponse>() {
        override fun onData(data: EmptyResponse) {
        }

        override fun onServerError(code: Int, message: String?) {
            // takeIf keeps the server message only when it is non-empty; otherwise a fixed
            // resource is shown.
            ToastUtils.showShort(message.takeIf { !it.isNullOrEmpty() }
                    ?: ResourceUtils.getString(R.string.d2k))
        }

        override fun onNetworkError(e: Throwable) {
            // Shows the same network-error string as the follow and greeting requests.
            ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
        }

        override fun onFinished() {

        }
    }
}
