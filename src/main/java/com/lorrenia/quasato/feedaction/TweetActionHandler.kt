/*
 * Handles the callbacks of trend tweet video cards. Most events are logged through TrendLogHelper
 * and tagged with the handler's sourcePage and sourceId. The other callbacks open a deep link, a
 * content screen or a dialog, or send follow, relation and dislike requests whose results show as
 * toasts. The follow and relation subscriptions are collected in one lazily created composite
 * disposable. Player state changes are passed on to registered PlayStateListeners. Each method
 * body is wrapped in a matching AppMethodBeat.i/o pair with the same id, and every early return
 * calls o first so the trace stays balanced.
 */
package com.lorrenia.quasato.feedaction

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentManager

import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.CaptureTplListener
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.family.model.FamilyTagInfo
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.newdetail.ContentActivity
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ui.DetailMeanuActionFragment
import com.lorrenia.quasato.share.ui.PlayDetailShareDialogFragment
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.component.TrendTweetVideoComponent
import com.lorrenia.quasato.trend.util.TrendCloseTweetDialogFragment
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.view.animView.HeartLikeAction

import java.util.WeakHashMap

/**
 * The handler is built once per feed page. sourcePage and sourceId go into every log call and
 * TweetTrendLogBean, and followTag is passed to every follow and relation request. fragmentManager
 * may be null, so each dialog path either checks it first or hands it on to a helper.
 */
class TweetActionHandler(sourcePage: String?, sourceId: String?, followTag: String, httpClient: QuasatoApiClient, fragmentManager: FragmentManager?) : TrendTweetVideoComponent.TrendTweetVideoListener, Player.StateChangeListener {
    private val followTag: String
    private val fragmentManager: FragmentManager?

    private var sourcePage: String?
    private var sourceId: String?

    private val player = PlayerHolder.getPlayerInstance()
    private val stateListenerRefs = WeakHashMap<PlayStateListener, Any?>()
    private val stateListeners = ArrayList<PlayStateListener>()
    /**
     * Stays null until the first request is registered through addDisposable.
     */
    private var mCompositeDisposable: io.reactivex.disposables.CompositeDisposable? = null

    /**
     * Wraps the raw url with DeepLinkUtils.RouteUrls.buildUrl before routing. The user name and
     * user icon clicks both end up here.
     */
    private fun openScheme(context: Context, url: String?) {
        AppMethodBeat.i(35487)
        LinkRouter.openUrl(context, DeepLinkUtils.RouteUrls.buildUrl(url))
        AppMethodBeat.o(35487)
    }

    /**
     * Exposure is logged with logCardEventInstant. Item clicks below go through logCardEvent
     * instead.
     */
    override fun onExposed(logParams: Map<String?, Any?>?) {
        AppMethodBeat.i(35488)
        TrendLogHelper.logCardEventInstant(logParams.toLogParams(), sourcePage, sourceId)
        AppMethodBeat.o(35488)
    }

    override fun onItemClick(logParams: Map<String?, Any?>?) {
        AppMethodBeat.i(35492)
        TrendLogHelper.logCardEvent(logParams.toLogParams(), sourcePage, sourceId)
        AppMethodBeat.o(35492)
    }

    override fun onUserNameClick(context: Context, url: String?) {
        AppMethodBeat.i(35449)
        openScheme(context, url)
        AppMethodBeat.o(35449)
    }

    override fun onUserIconClick(context: Context, url: String?) {
        AppMethodBeat.i(35447)
        openScheme(context, url)
        AppMethodBeat.o(35447)
    }

    /**
     * Sends a follow request for userId and reports the outcome as a toast. The anonymous
     * subscriber holds on to logParams and userId so that onFinished can log the follow result
     * afterwards.
     */
    override fun onFollowClick(userId: String?, logParams: Map<String?, Any?>?) {
        AppMethodBeat.i(35451)
        // Without a user id no request is made. The trace is closed before returning so the i/o
        // pair stays matched.
        if (userId == null) {
            AppMethodBeat.o(35451)
            return
        }
        val followRequestObserver = object : ApiSubscriber<FollowResponseBean>() {
            override fun onData(model: FollowResponseBean) {
                AppMethodBeat.i(35435)
                handleResult(model)
                AppMethodBeat.o(35435)
            }

            fun handleResult(model: FollowResponseBean) {
                AppMethodBeat.i(35433)
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
                AppMethodBeat.o(35433)
            }

            // The server's own message is shown when it is non-empty. For a null or "" message the
            // fallback string resource is shown.
            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(35443)
                val msg = if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.ah6) else message
                ToastUtils.showShort(msg)
                AppMethodBeat.o(35443)
            }

            override fun onNetworkError(throwable: Throwable) {
                AppMethodBeat.i(35445)
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                AppMethodBeat.o(35445)
            }

            override fun onFinished() {
                AppMethodBeat.i(35439)
                // Logs the current user's id next to the target userId, together with the
                // subscriber's isDelivered() flag.
                TrendLogHelper.logFollowResult(logParams.toLogParams(), userId, UserManager2.getCurrentUserId(), isDelivered(), sourcePage, sourceId)
                AppMethodBeat.o(35439)
            }
        }
        UserManager2.followUser(followTag, userId).subscribe(followRequestObserver)
        // The disposable is registered only after subscribe, so the composite holds the
        // subscription that was just made.
        addDisposable(followRequestObserver.disposable)
        AppMethodBeat.o(35451)
    }

    override fun onCommentClick(logParams: Map<String?, Any?>?) {
        AppMethodBeat.i(35497)
        TrendLogHelper.logCommentButtonEvent(logParams.toLogParams(), sourcePage, sourceId)
        AppMethodBeat.o(35497)
    }

    override fun onShareClick(logParams: Map<String?, Any?>?) {
        AppMethodBeat.i(35495)
        // The share log takes a flag saying whether the package named by a string resource is
        // installed on the device.
        TrendLogHelper.logShareButtonEvent(logParams.toLogParams(), DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.cou)), sourcePage, sourceId)
        AppMethodBeat.o(35495)
    }

    override fun onCommentItemClick(logParams: Map<String?, Any?>?, comment: String?) {
        AppMethodBeat.i(35549)
        TrendLogHelper.logExternalCommentEvent(logParams.toLogParams(), sourcePage, sourceId, comment)
        AppMethodBeat.o(35549)
    }

    override fun onMoreClick(logParams: Map<String?, Any?>?) {
        AppMethodBeat.i(35493)
        TrendLogHelper.logMoreButtonEvent(logParams.toLogParams(), sourcePage, sourceId)
        AppMethodBeat.o(35493)
    }

    /**
     * Opens the content screen for a tweet, preferring the repost's bean. The id comes from
     * tweetBean.repost and the bean from tweetData.repost, which are two different paths.
     */
    override fun onCommentButtonClick(context: Context, tweetData: TrendTweetVideoViewModel, position: Int) {
        AppMethodBeat.i(35456)
        val tweet = tweetData?.repost?.tweetBean ?: tweetData?.tweetBean
        val tweetId = tweetData?.tweetBean?.repost?.tweetId ?: tweetData?.tweetBean?.tweetId
        // Null, empty and whitespace-only ids skip navigation entirely.
        if (tweetId != null && !tweetId.isBlank()) {
            // The 4th and last boolean arguments are always opposites. For commentNum 3 they are
            // false and true. For a null or 0 commentNum they are true and false. The topic id is
            // passed only when the context is a TopicDetailActivity.
            ContentActivity.startWithContainer(context, tweetId, TweetContainerBean(tweetData?.containerId, tweetData?.containerType, tweet), (tweetData?.commentNum ?: 0).toInt() <= 0, TweetTrendLogBean(sourcePage, position.toString() + "", tweetData?.grade, tweetData?.tweetBean?.rInfo, if (context is TopicDetailActivity) context.topicId else null), null, null, (tweetData?.commentNum ?: 0).toInt() > 0)
        }
        AppMethodBeat.o(35456)
    }

    override fun onLikeChanged(like: Boolean, logParams: Map<String?, Any?>?) {
        AppMethodBeat.i(35473)
        TrendLogHelper.logLikeEvent(like, logParams.toLogParams(), sourcePage, sourceId)
        AppMethodBeat.o(35473)
    }

    /**
     * Unlike onFollowClick, onData here shows no toast. Only the errors are reported.
     */
    override fun onUnfollow(userId: String?) {
        AppMethodBeat.i(35452)
        if (userId == null) {
            AppMethodBeat.o(35452)
            return
        }
        val unFollowRequestObserver = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {
                AppMethodBeat.i(35437)
                handleResult(model)
                AppMethodBeat.o(35437)
            }

            fun handleResult(model: EmptyResponse) {
                AppMethodBeat.i(35436)
                AppMethodBeat.o(35436)
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(35440)
                // Uses the same message-or-fallback rule as the follow error, but with a different
                // fallback string.
                val msg = if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.d2k) else message
                ToastUtils.showShort(msg)
                AppMethodBeat.o(35440)
            }

            override fun onNetworkError(throwable: Throwable) {
                AppMethodBeat.i(35442)
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
                AppMethodBeat.o(35442)
            }

            override fun onFinished() {}
        }
        // The request goes through UserManager2.queryRelationWithTarget with the same followTag,
        // and its disposable is collected like the follow request's.
        UserManager2.queryRelationWithTarget(followTag, userId).subscribe(unFollowRequestObserver)
        addDisposable(unFollowRequestObserver.disposable)
        AppMethodBeat.o(35452)
    }

    override fun onCommentUserClick(logParams: Map<String?, Any?>?, user: String?) {
        AppMethodBeat.i(35547)
        TrendLogHelper.logCommentatorEvent(logParams.toLogParams(), sourcePage, sourceId, user)
        AppMethodBeat.o(35547)
    }

    /**
     * Delegates to onOriginClick, so a root click and an origin click open the same screen.
     */
    override fun onRootClick(context: Context, tweetData: TrendTweetVideoViewModel, position: Int) {
        AppMethodBeat.i(35432)
        onOriginClick(context, tweetData, position)
        AppMethodBeat.o(35432)
    }

    override fun onChallengeClick(logParams: Map<String?, Any?>?) {
        AppMethodBeat.i(35477)
        TrendLogHelper.logVideoEvent(logParams.toLogParams(), sourcePage, sourceId)
        AppMethodBeat.o(35477)
    }

    /**
     * Fans each player state out to the listeners in the order they were added to stateListeners.
     */
    override fun onStateChanged(player: Player, state: Int) {
        AppMethodBeat.i(35529)
        for (listener in stateListeners) {
            listener.onPlayStateChanged(state)
        }
        AppMethodBeat.o(35529)
    }

    /**
     * Opens the tweet through ActivityJumpUtil rather than ContentActivity. The grade and rInfo
     * come from the outer tweetBean, not from the tweet that is opened.
     */
    override fun onCoverClick(context: Context, tweetData: TrendTweetVideoViewModel, position: Int) {
        AppMethodBeat.i(35446)
        val tweet = tweetData?.repost?.tweetBean ?: tweetData?.tweetBean
        val tweetId = if (tweet != null) tweet.tweetId else null
        if (tweetId != null && !tweetId.isBlank()) {
            ActivityJumpUtil.openTweetContent(context, tweetId, TweetContainerBean(tweetData?.containerId, tweetData?.containerType, tweet), TweetTrendLogBean(sourcePage, position.toString() + "", tweetData?.grade, tweetData?.tweetBean?.rInfo, if (context is TopicDetailActivity) context.topicId else null), null)
        }
        AppMethodBeat.o(35446)
    }

    /**
     * Opens the content screen with the 4th argument false and the last true. Here the grade and
     * rInfo come from the opened tweet, and the grade falls back to 0 when that tweet is null.
     */
    override fun onCommentReplyClick(context: Context, tweetData: TrendTweetVideoViewModel, position: Int) {
        AppMethodBeat.i(35438)
        val tweet = tweetData?.repost?.tweetBean ?: tweetData?.tweetBean
        val tweetId = if (tweet != null) tweet.tweetId else null
        if (tweetId != null && !tweetId.isBlank()) {
            ContentActivity.startWithContainer(context, tweetId, TweetContainerBean(tweetData?.containerId, tweetData?.containerType, tweet), false, TweetTrendLogBean(sourcePage, position.toString() + "", if (tweet != null) tweet.grade else 0, if (tweet != null) tweet.rInfo else null, if (context is TopicDetailActivity) context.topicId else null), null, null, true)
        }
        AppMethodBeat.o(35438)
    }

    /**
     * Picks the inner repost when there is one, otherwise the tweet itself. A "record" tweet likes
     * its recording. Any other type likes the whole view model.
     */
    override fun onLikeAnimate(heartViewControl: HeartLikeAction, tweetData: TrendTweetVideoViewModel) {
        AppMethodBeat.i(35454)
        if (tweetData != null) {
            val tweetBean = tweetData.tweetBean?.repost ?: tweetData.tweetBean
            if (tweetBean?.tweetType == "record")
                heartViewControl.likeRecordingIfLoggedIn(tweetBean?.recoding?.recording, sourcePage, sourceId)
            else
                heartViewControl.likeTweetIfLoggedIn(tweetData, sourcePage, sourceId)
        }
        AppMethodBeat.o(35454)
    }

    /**
     * No dialog is shown when tweetBean is null. fragmentManager is passed on unchecked, even when
     * it is null.
     */
    override fun onCloseTweetClick(context: Context, tweetData: TrendTweetVideoViewModel) {
        AppMethodBeat.i(35441)
        val tweetBean = tweetData?.tweetBean
        if (tweetBean != null)
            TrendCloseTweetDialogFragment.showDialog(fragmentManager, tweetBean, sourcePage)
        AppMethodBeat.o(35441)
    }

    /**
     * Opens the capture template dialog. Choosing a template starts MixRecordActivity with the
     * chosen group model.
     */
    override fun onTemplateClick(context: Context, bean: GroupTplBean?, logParams: Map<String?, Any?>?) {
        AppMethodBeat.i(35545)
        // A missing bean or a missing tplId both become 0, so only a positive id opens the dialog.
        val tplId = bean?.tplId ?: 0L
        if (bean != null && tplId > 0L) {
            val dialog = CaptureFacade.createTplDialog(tplId, bean, object : CaptureTplListener {
                override fun onTplSelected(model: GroupTplBean, path: String) {
                    AppMethodBeat.i(35448)
                    val intent = Intent(context, MixRecordActivity::class.java)
                    // Both extras are put as strings, "0" and "6", not as ints.
                    intent.putExtra("mix_record_type", 0.toString())
                    intent.putExtra("mode", 6.toString())
                    // The group model carries the template id, the selected path and the template
                    // version. A null path becomes "".
                    val groupModel = CaptureGroupModel(model.tplId, path ?: "")
                    groupModel.version = model.tplVersion
                    intent.putExtra("capture_group_model", groupModel)
                    context.startActivity(intent)
                    AppMethodBeat.o(35448)
                }

                override fun onProgress(message: String, state: Int) {
                    AppMethodBeat.i(35450)
                    // State 1 and state 2 each have their own toast. Every other state value shows
                    // a third string.
                    if (state == 1)
                        ToastUtils.showShort(ResourceUtils.getString(R.string.akv))
                    else if (state == 2)
                        ToastUtils.showShort(ResourceUtils.getString(R.string.akw))
                    else
                        ToastUtils.showShort(ResourceUtils.getString(R.string.hq))
                    AppMethodBeat.o(35450)
                }
            })
            // The dialog is shown only when both the dialog and the fragment manager exist.
            // Otherwise nothing appears.
            if (fragmentManager != null && dialog != null) dialog.showAllowingStateLoss(fragmentManager, dialog.tag)
        }
        AppMethodBeat.o(35545)
    }

    /**
     * Opens the share detail dialog unless the tweet or its repost is marked invalid. The x and y
     * values are not read.
     */
    override fun onShareLocation(x: Int, y: Int, tweetData: TrendTweetVideoViewModel, position: Int) {
        AppMethodBeat.i(35484)
        // A null valid flag counts as valid. With tweetBean.valid null and no repost, the dialog
        // opens. If repost.valid is false, nothing happens.
        if ((tweetData?.tweetBean?.valid ?: true)
                && (tweetData?.tweetBean?.repost?.valid ?: true)) {
            val comment = tweetData?.tweetBean?.repost ?: tweetData?.tweetBean
            if (comment != null) {
                // The page name is the current top page from StateManager, falling back to "",
                // rather than sourcePage. The topic id is always null.
                ShareLauncher.showTweetDetailDialog(fragmentManager, comment, StateManager.getInstance().getTopPageName() ?: "", true, TweetTrendLogBean(sourcePage, position.toString() + "", comment.grade, comment.rInfo, null))
            }
        }
        AppMethodBeat.o(35484)
    }

    /**
     * Sends a dislike for the tweet id with its grade, which defaults to 0. Nothing happens when
     * the id is null.
     */
    override fun onNotInterestedClick(context: Context, tweetData: TrendTweetVideoViewModel) {
        AppMethodBeat.i(35444)
        val tweetId = if (tweetData != null) tweetData.tweetId else null
        if (tweetId != null) {
            TweetActions.dislikeTweet(tweetId, tweetData?.grade ?: 0).subscribe(object : ApiSubscriber<EmptyResponse>() {
                override fun onData(model: EmptyResponse?) {
                    AppMethodBeat.i(35431)
                    handleResult(model)
                    AppMethodBeat.o(35431)
                }

                fun handleResult(model: EmptyResponse?) {}

                override fun onNetworkError(throwable: Throwable) {
                    AppMethodBeat.i(35429)
                    AppMethodBeat.o(35429)
                }

                override fun onFinished() {}

                override fun onServerError(code: Int, message: String?) {}
            })
        }
        AppMethodBeat.o(35444)
    }

    override fun onOriginClick(context: Context, tweetData: TrendTweetVideoViewModel, position: Int) {
        AppMethodBeat.i(35434)
        // The bean comes from tweetData.repost when present, otherwise from tweetBean.
        val tweet = tweetData?.repost?.tweetBean ?: tweetData?.tweetBean
        val tweetId = if (tweet != null) tweet.tweetId else null
        if (tweetId != null && !tweetId.isBlank()) {
            // Uses the five-argument overload of startWithContainer. The 4th argument is fixed to
            // false.
            ContentActivity.startWithContainer(
                    context,
                    tweetId,
                    TweetContainerBean(tweetData?.containerId, tweetData?.containerType, tweet),
                    false,
                    TweetTrendLogBean(sourcePage, position.toString() + "", if (tweet != null) tweet.grade else 0, if (tweet != null) tweet.rInfo else null, if (context is TopicDetailActivity) context.topicId else null))
        }
        AppMethodBeat.o(35434)
    }

    /**
     * Shows a more menu, or, on the five family source pages, posts a FamilyTagInfo with the tweet
     * id and its top flag instead.
     */
    override fun onMoreMenuClick(tweetData: TrendTweetVideoViewModel, position: Int) {
        AppMethodBeat.i(35482)
        if (sourcePage != "family_main_moment" && sourcePage != "family_moment" && sourcePage != "family_main_cover" && sourcePage != "family_main_sing" && sourcePage != "family_main_song_list") {
            // For a repost, the share params and the menu's bean come from the outer tweetBean.
            // The fragment is shown under PlayDetailShareDialogFragment's simple name as its tag,
            // and only when fragmentManager is non-null.
            if (tweetData?.tweetType == "repost") {
                val repostShareParams = tweetData?.tweetBean?.let { ShareHelper.buildShareParams(it) }
                val repostFragment = DetailMeanuActionFragment.newInstance(false, sourcePage ?: "", repostShareParams)
                // The "is current user" flag is checked against the outer tweet's author. The next
                // flag is true only when sourcePage is "tab_moments".
                repostFragment.setTweetBean(3, UserManager2.isCurrentUser(tweetData?.tweetBean?.userId), tweetData?.tweetBean, sourcePage == "tab_moments", tweetData?.tweetBean?.user)
                if (fragmentManager != null) repostFragment.showAllowingStateLoss(fragmentManager, PlayDetailShareDialogFragment::class.java.simpleName)
            } else {
                // Any other type shows the detail dialog for the inner repost, or for the tweet
                // itself, with a trailing true.
                val tweet = tweetData?.tweetBean?.repost ?: tweetData?.tweetBean
                if (tweet != null) ShareLauncher.showTweetDetailDialog(fragmentManager, tweet, sourcePage ?: "", true, TweetTrendLogBean(sourcePage, position.toString() + "", tweet.grade, tweet.rInfo, null), true)
            }
        } else {
            // Family pages handle the menu themselves through the event bus.
            RxEventBus.getInstance().post(FamilyTagInfo(tweetData?.tweetId, tweetData?.isTop, sourcePage))
        }
        AppMethodBeat.o(35482)
    }

    /**
     * Creates the composite on first use. After that, every follow and relation request is added
     * to the same instance.
     */
    private fun addDisposable(disposable: io.reactivex.disposables.Disposable) {
        AppMethodBeat.i(35536)
        if (mCompositeDisposable == null) this.mCompositeDisposable = io.reactivex.disposables.CompositeDisposable()
        mCompositeDisposable?.add(disposable)
        AppMethodBeat.o(35536)
    }

    /**
     * Copies the constructor arguments into the fields. sourcePage and sourceId end up as the
     * passed values, null included.
     */
    init {
        AppMethodBeat.i(35552)
        this.sourcePage = ""
        this.sourceId = ""
        this.followTag = followTag
        this.fragmentManager = fragmentManager
        this.sourcePage = sourcePage
        this.sourceId = sourceId
        AppMethodBeat.o(35552)
    }

    /**
     * Receives the raw player state int forwarded by onStateChanged.
     */
    interface PlayStateListener {
        fun onPlayStateChanged(state: Int)
    }
}

/** The event's log params as the trend log helper takes them; entries without a key are dropped. */
private fun Map<String?, Any?>?.toLogParams(): MutableMap<String, Any?> {
    val params = mutableMapOf<String, Any?>()
    // A null receiver leaves the map empty, so each log call gets a non-null map even when a card
    // passes no params.
    this?.forEach { (key, value) -> if (key != null) params[key] = value }
    return params
}
