/*
 * Handles the actions of trend-feed tweet cards by implementing
 * TrendTweetImageDelegate.TrendTweetImageListener. Most callbacks forward a copy of the card's
 * parameters to a TrendLogHelper logger, tagged with the page source and tab. The remaining
 * callbacks open user links, start the content or preview screens, show share and menu dialogs,
 * and send follow, unfollow and dislike requests through Rx subscribers. The follow and unfollow
 * subscriptions are collected in a CompositeDisposable that is created on first use.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.PreviewActivity
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.family.model.FamilyTagInfo
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.ui.DetailMeanuActionFragment
import com.lorrenia.quasato.share.ui.PlayDetailShareDialogFragment
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.component.TrendTweetImageDelegate
import com.lorrenia.quasato.trend.util.TrendCloseTweetDialogFragment
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.view.animView.HeartLikeAction
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The constructor's pageSource and pageTab are copied into the mutable fields by the init block at
 * the end of the class. followTag is passed to every follow and unfollow request. fragmentManager
 * may be null; the dialog helpers receive it as it is, and the repost menu path returns early when
 * it is null.
 */
class TrendTweetActionHandler(
    pageSource: String?,
    pageTab: String?,
    private val followTag: String,
    httpClient: QuasatoApiClient,
    private val fragmentManager: FragmentManager?,
) : TrendTweetImageDelegate.TrendTweetImageListener {


    /**
     * Stays null until the first follow or unfollow request calls addDisposable.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * These "" initializers run before the init block, because initializers and init blocks run in
     * declaration order. The init block therefore overwrites both fields with the constructor
     * values, which may be null.
     */
    private var pageSource: String? = ""
    private var pageTab: String? = ""

    /**
     * Shared by the user-name and user-icon clicks: the raw link is first turned into a route URL
     * by DeepLinkUtils and then handed to LinkRouter.
     */
    private fun openLink(context: Context, link: String?) {
        LinkRouter.openUrl(context, DeepLinkUtils.RouteUrls.buildUrl(link))
    }

    /**
     * Creates the composite lazily, so a handler that never follows or unfollows anyone never
     * allocates one.
     */
    private fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * Exposure goes through logCardEventInstant, while a card click goes through logCardEvent.
     * toMutableMap gives the logger a new map, so the caller's map is not changed.
     */
    override fun onExpose(params: Map<String, Any>) {
        TrendLogHelper.logCardEventInstant(params.toMutableMap(), pageSource, pageTab)
    }

    override fun onItemClick(params: Map<String, Any>) {
        TrendLogHelper.logCardEvent(params.toMutableMap(), pageSource, pageTab)
    }

    override fun onUserNameClick(context: Context, link: String?) {
        openLink(context, link)
    }

    override fun onUserIconClick(context: Context, link: String?) {
        openLink(context, link)
    }

    /**
     * A null userId returns before any request or log is made. On success a confirmation toast is
     * shown; a server error shows its own message, or a fallback string when the message is null
     * or empty; a network error shows a fixed string.
     */
    override fun onFollow(userId: String?, params: Map<String, Any>) {
        if (userId == null) {
            return
        }
        // The callback is declared as DisposableCacheObserver so that its disposable can be read
        // after subscribe and tracked.
        val followCallback: DisposableCacheObserver<FollowResponseBean> =
            object : ApiSubscriber<FollowResponseBean>() {
                override fun onData(bean: FollowResponseBean) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
                }

                override fun onServerError(code: Int, message: String?) {
                    ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.ah6) else message)
                }

                override fun onNetworkError(tr: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                }

                // Runs as the finishing step, after any of the outcomes above. It logs the follow
                // result with the subscriber's isDelivered flag, the target id and the current
                // user id.
                override fun onFinished() {
                    TrendLogHelper.logFollowResult(
                        params.toMutableMap(),
                        userId,
                        UserManager2.getCurrentUserId(),
                        isDelivered,
                        pageSource,
                        pageTab
                    )
                }
            }
        // subscribe must come before addDisposable, because the callback's disposable is read
        // right after subscribing.
        UserManager2.followUser(followTag, userId).subscribe(followCallback)
        addDisposable(followCallback.disposable)
    }

    override fun onCommentEntryClick(params: Map<String, Any>) {
        TrendLogHelper.logCommentButtonEvent(params.toMutableMap(), pageSource, pageTab)
    }

    /**
     * Along with the share-button event, logs whether the package named by a string resource is
     * installed on the device.
     */
    override fun onShare(params: Map<String, Any>) {
        TrendLogHelper.logShareButtonEvent(
            params.toMutableMap(),
            DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.cou)),
            pageSource,
            pageTab
        )
    }

    override fun onCommentItemClick(params: Map<String, Any>, value: String?) {
        TrendLogHelper.logExternalCommentEvent(params.toMutableMap(), pageSource, pageTab, value)
    }

    override fun onMoreClick(params: Map<String, Any>) {
        TrendLogHelper.logMoreButtonEvent(params.toMutableMap(), pageSource, pageTab)
    }

    override fun onLikeStateChange(like: Boolean, params: Map<String, Any>) {
        TrendLogHelper.logLikeEvent(like, params.toMutableMap(), pageSource, pageTab)
    }

    /**
     * Sends UserManager2.queryRelationWithTarget for followTag and the user. Only failures give
     * feedback, through UnFollowCallback's toasts.
     */
    override fun onUnfollow(userId: String?) {
        if (userId == null) {
            return
        }
        val unFollowCallback = UnFollowCallback()
        UserManager2.queryRelationWithTarget(followTag, userId).subscribe(unFollowCallback)
        addDisposable(unFollowCallback.disposable)
    }

    override fun onCommentUserClick(params: Map<String, Any>, value: String?) {
        TrendLogHelper.logCommentatorEvent(params.toMutableMap(), pageSource, pageTab, value)
    }

    override fun onCloseClick(params: Map<String, Any>) {
        TrendLogHelper.logDeleteEvent(params.toMutableMap(), pageSource, pageTab)
    }

    /**
     * Does nothing when the model or its tweetBean is null; otherwise the close dialog gets the
     * tweet and the page source.
     */
    override fun onCloseTweet(context: Context, model: TrendTweetImageViewModel?) {
        val tweet = model?.tweetBean ?: return
        TrendCloseTweetDialogFragment.showDialog(fragmentManager, tweet, pageSource)
    }

    /**
     * A repost opens the reposted tweet: if tweetBean.repost.tweetId is "r1", then "r1" is used
     * instead of the outer id. A missing or blank id stops here.
     */
    override fun onCommentAreaClick(context: Context, model: TrendTweetImageViewModel?, position: Int) {
        val tweetId = model?.tweetBean?.repost?.tweetId ?: model?.tweetBean?.tweetId
        if (tweetId.isNullOrBlank()) {
            return
        }
        // A topic id is sent to the log bean only when the hosting activity is a
        // TopicDetailActivity.
        val topicId = if (context is TopicDetailActivity) {
            context.topicId
        } else {
            null
        }
        val tweet = model?.tweetBean?.repost ?: model?.tweetBean
        // The two boolean arguments are always opposites. A commentNum of 5 gives false and true;
        // a null or 0 commentNum gives repostCount 0, which gives true and false.
        val repostCount = model?.commentNum?.toInt() ?: 0
        ContentActivity.start(
            context,
            tweetId,
            tweet,
            repostCount <= 0,
            TweetTrendLogBean(pageSource, position.toString(), model?.grade, model?.tweetBean?.rInfo, topicId),
            repostCount > 0
        )
    }

    override fun onCommentLinkClick(context: Context, model: TrendTweetImageViewModel?, position: Int) {
        // Note the lookup order: model.repost.tweetBean, not tweetBean.repost, as used by
        // onCommentAreaClick. The tweet falls back to the model's own tweetBean.
        val tweet = model?.repost?.tweetBean ?: model?.tweetBean
        val tweetId = tweet?.tweetId
        if (tweet == null || tweetId.isNullOrBlank()) {
            return
        }
        // The container wraps the model's container id and type with the chosen tweet. The final
        // true argument to startWithContainer is the only difference from onOriginClick.
        val container = TweetContainerBean(model?.containerId, model?.containerType, tweet)
        val topicId = if (context is TopicDetailActivity) {
            context.topicId
        } else {
            null
        }
        ContentActivity.startWithContainer(
            context,
            tweetId,
            container,
            false,
            TweetTrendLogBean(pageSource, position.toString(), tweet.grade, tweet.rInfo, topicId),
            true,
        )
    }

    /**
     * The reposted tweet is used only when tweetType is exactly "repost". If that repost is null,
     * or the tweet has no images, nothing is launched.
     */
    override fun onCoverClick(context: Context, model: TrendTweetImageViewModel?, position: Int) {
        val tweet = if (model?.tweetType == "repost") {
            model.tweetBean?.repost
        } else {
            model?.tweetBean
        }
        val topicId = if (context is TopicDetailActivity) {
            context.topicId
        } else {
            null
        }
        tweet?.images?.run {
            // Images with a null url are dropped. The card position is passed both as the third
            // argument to launch and as the position string in the log bean.
            val urls = mapNotNull { it.url }.toList()
            PreviewActivity.launch(context, ArrayList(urls), position, tweet.user?.stageName, tweet, TweetTrendLogBean(pageSource, position.toString(), tweet.grade, tweet.rInfo, topicId))
        }
    }

    override fun onOriginClick(context: Context, model: TrendTweetImageViewModel?, position: Int) {
        val tweet = model?.repost?.tweetBean ?: model?.tweetBean
        val tweetId = tweet?.tweetId
        if (tweet == null || tweetId.isNullOrBlank()) {
            return
        }
        val container = TweetContainerBean(model?.containerId, model?.containerType, tweet)
        val topicId = if (context is TopicDetailActivity) {
            context.topicId
        } else {
            null
        }
        ContentActivity.startWithContainer(
            context,
            tweetId,
            container,
            false,
            TweetTrendLogBean(pageSource, position.toString(), tweet.grade, tweet.rInfo, topicId),
        )
    }

    /**
     * A "record" tweet, checked on the repost first, likes its recoding's recording bean; any
     * other type likes the whole model.
     */
    override fun onHeartAnimate(heartViewControl: HeartLikeAction, model: TrendTweetImageViewModel?) {
        if (model == null) {
            return
        }
        val tweetBean = (model.tweetBean?.repost ?: model.tweetBean)
        val recordingBean = tweetBean?.recoding?.recording
        if (tweetBean?.tweetType == "record") {
            heartViewControl.likeRecording(recordingBean, pageSource, pageTab)
        } else {
            heartViewControl.likeTweet(model, pageSource, pageTab)
        }
    }

    /**
     * x and y are not used. The method returns when either the tweet or its repost has valid
     * explicitly false; a null valid does not block. The page name is the top page from
     * StateManager, or "" when there is none.
     */
    override fun onShareLocation(x: Int, y: Int, model: TrendTweetImageViewModel?, position: Int) {
        if (model?.tweetBean?.valid == false || model?.tweetBean?.repost?.valid == false) {
            return
        }
        val tweet = model?.tweetBean?.repost ?: model?.tweetBean ?: return
        ShareLauncher.showTweetDetailDialog(
            fragmentManager,
            tweet,
            StateManager.getInstance().topPageName ?: "",
            true,
            TweetTrendLogBean(pageSource, position.toString(), tweet.grade, tweet.rInfo, null),
        )
    }

    /**
     * A content click behaves the same as a click on the original tweet.
     */
    override fun onContentClick(context: Context, model: TrendTweetImageViewModel?, position: Int) {
        onOriginClick(context, model, position)
    }

    override fun onMoreMenu(model: TrendTweetImageViewModel?, position: Int) {
        // The five family page sources post a FamilyTagInfo with the tweet id and top flag on
        // RxEventBus and show no dialog here.
        if (pageSource == "family_main_moment"
            || pageSource == "family_moment"
            || pageSource == "family_main_cover"
            || pageSource == "family_main_sing"
            || pageSource == "family_main_song_list"
        ) {
            FamilyTagInfo(model?.tweetId, model?.isTop, pageSource).also { RxEventBus.getInstance().post(it) }
        } else if (model?.tweetType == "repost") {
            val param: ShareParams? = model.tweetBean?.run { ShareHelper.buildShareParams(this) }
            val shareFragment =
                DetailMeanuActionFragment.newInstance(false, pageSource ?: "", param)
            shareFragment.setTweetBean(
                3,
                UserManager2.isCurrentUser(model.tweetBean?.userId),
                model.tweetBean,
                pageSource == "tab_moments",
                model.tweetBean?.user,
            )
            if (fragmentManager == null) {
                return
            }
            (shareFragment).showAllowingStateLoss(fragmentManager, PlayDetailShareDialogFragment::class.java.simpleName)
        } else {
            // Same validity rule as onShareLocation. This branch passes pageSource, or "" when it
            // is null, as the page name, plus a trailing true.
            if (model?.tweetBean?.valid == false || model?.tweetBean?.repost?.valid == false) {
                return
            }
            val tweet = model?.tweetBean?.repost ?: model?.tweetBean ?: return
            ShareLauncher.showTweetDetailDialog(
                fragmentManager,
                tweet,
                pageSource ?: "",
                true,
                TweetTrendLogBean(pageSource, position.toString(), tweet.grade, tweet.rInfo, null),
                true
            )
        }
    }


    /**
     * 不感兴趣
     */
    override fun onNotInterested(context: Context, model: TrendTweetImageViewModel?) {
        // A dislike is sent only when the model has a tweet id, with its grade or 0 when the grade
        // is null. The result is passed to SilentCallback.
        model?.tweetId?.let { tweetId ->
            val silentCallback = SilentCallback()
            TweetActions.dislikeTweet(tweetId, model?.grade ?: 0).subscribe(silentCallback)
        }

    }


    /**
     * Ignores every outcome, so a dislike gives the user no feedback whether it succeeds or fails.
     */
    private class SilentCallback : ApiSubscriber<EmptyResponse?>() {
        override fun onData(model: EmptyResponse?) {}
        override fun onServerError(code: Int, message: String?) {}
        override fun onNetworkError(tr: Throwable) {}
        override fun onFinished() {}
    }


    /**
     * Success gives no feedback. A server error shows its message, or a fallback string when the
     * message is null or empty; a network error shows the same fixed string as a failed follow.
     */
    private class UnFollowCallback : ApiSubscriber<EmptyResponse>() {
        override fun onData(model: EmptyResponse) {}
        override fun onServerError(code: Int, message: String?) {
            ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.d2k) else message)
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
        }

        override fun onFinished() {}
    }


    /**
     * Declared after the field initializers, so it runs last and its values are the ones the
     * callbacks see.
     */
    init {
        this.pageSource = pageSource
        this.pageTab = pageTab
    }
}
