/*
 * Turns user actions on trend feed cards into playback, follow, gift, share and menu actions, and
 * logs each action through TrendLogHelper with the helper's page and source names.
 * TrendActionHelper implements the card component's action listener. Playback actions build a
 * TweetTrendLogBean, queue a single recording through playRecordings, and post a StreamRequest.
 * Network actions subscribe an ApiSubscriber and keep its disposable in a lazily created
 * CompositeDisposable. Share actions pick a dialog by the model's tweetType and need the
 * FragmentManager given at construction.
 */
package com.lorrenia.quasato.feedaction

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.live.giftanim.RechargeDialogHelper
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.model.RechargeDialogConfig
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.family.model.FamilyTagInfo
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.playdetail.exhibit.ExhibitStarEvent
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayerListHelper
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.playlist.toMediaSrcEntityWithDefaults
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.profile.ProfileActivity
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ui.DetailMeanuActionFragment
import com.lorrenia.quasato.share.ui.PlayDetailShareDialogFragment
import com.lorrenia.quasato.trend.base.TrendBaseFragment
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.component.TrendTweetMusicComponent2
import com.lorrenia.quasato.trend.util.TrendCloseTweetDialogFragment
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.view.animView.HeartLikeAction
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

/**
 * The type parameter M lets the same helper serve any card model derived from
 * TrendTweetMusicViewModel. The constructor only stores its arguments; all work happens in the
 * listener callbacks.
 */
class TrendActionHelper<M : TrendTweetMusicViewModel>(pageName: String?, sourceName: String?, followTag: String,
                                                      httpClient: QuasatoApiClient, fragmentManager: FragmentManager?) : TrendTweetMusicComponent2.TrendMusicActionListener<M> {
    /**
     * The empty-string defaults are replaced in the init block at the bottom, because Kotlin runs
     * property initializers and init blocks in source order.
     */
    private var pageName: String? = ""
    private var sourceName: String? = ""
    /**
     * Stays empty until setPageTag is called. It is used for the play-detail tracker and for
     * StreamRequest, so those carry an empty tag if the setter is never called.
     */
    private var pageTag: String = ""
    /**
     * This tag is passed to both UserManager2.followUser and queryRelationWithTarget.
     */
    private val followTag: String
    /**
     * May be null. When it is, the repost menu and the share-animation flow show nothing, and the
     * close and share dialogs receive null.
     */
    private val fragmentManager: FragmentManager?
    private var trendListener: TrendBaseFragment.TrendPlayerListener? = null
    /**
     * Created on the first addDisposable call, so it stays null if no follow or unfollow request
     * has been made.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Each follow or unfollow subscription is added here after subscribe, so it can be tracked
     * together with the others in one composite.
     */
    private fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * A null recording does nothing. Otherwise it replaces the queue with this one recording, set
     * to start playing at once.
     */
    private fun playRecordings(recordings: Recordings?, playType: Int, trendLogBean: TweetTrendLogBean) {
        if (recordings != null) {
            val extras = PlayExtras.create(LogRecordBean.obtain(pageName, sourceName))
            extras.autoPlay = true
            // The playType value is stored as the extras' position. Callers pass 0 for a music
            // click, 2 or 3 for a comment entry, and 3 for a comment reply.
            extras.position = playType
            extras.setTrendLog(trendLogBean)
            // sourceName is passed again here, separately from the LogRecordBean inside the
            // extras.
            PlayerFacade.queueSingle(recordings, extras, sourceName)
        }
    }

    /**
     * The log record comes from the context's own page and source names, not from this helper's
     * fields. It is passed only when the context implements PageSourceProvider, and is null
     * otherwise.
     */
    private fun openWithLog(ctx: Context, userId: String?) {
        // A safe cast, so a plain Context such as an application context gives null instead of
        // throwing.
        val pageSourceProvider = ctx as? PageSourceProvider
        ActivityJumpUtil.openProfileWithLog(ctx, userId, when (pageSourceProvider) {
            null -> null
            else -> LogRecordBean(pageSourceProvider.currentPageName, pageSourceProvider.sourceName, 0)
        })
    }

    /**
     * A null model is ignored. The like goes to the reposted tweet when there is one, otherwise to
     * the tweet itself.
     */
    private fun updateHeart(model: M?, heartLikeAction: HeartLikeAction) {
        if (model != null) {
            // Example: a repost of a recording tweet makes the inner tweet the target, so the
            // recording gets the like and not the repost wrapper.
            val tweet = model.tweetBean?.repost ?: model.tweetBean
            // Only the type "record" likes the nested recording; every other type, including a
            // null tweet, likes through the model.
            if (tweet?.tweetType == "record") {
                heartLikeAction.likeRecordingIfLoggedIn(tweet?.recoding?.recording, pageName,
                        sourceName)
            } else {
                heartLikeAction.likeTweetIfLoggedIn(model, pageName, sourceName)
            }
        }
    }

    override fun onHeartAction(heartViewControl: HeartLikeAction, model: M) {
        updateHeart(model, heartViewControl)
    }

    /**
     * Must be called before playback actions to get a non-empty tracker and StreamRequest tag.
     */
    fun setPageTag(pageTag: String) {
        this.pageTag = pageTag
    }

    /**
     * The logging methods below each receive a mutable copy made by toMutableMap, so the caller's
     * map is never changed by them. Exposure uses the instant variant of card logging, while
     * clicks use logCardEvent.
     */
    override fun onItemExposed(params: Map<String, Any?>) {
        TrendLogHelper.logCardEventInstant(params.toMutableMap(), pageName, sourceName)
    }

    override fun onItemClick(params: Map<String, Any?>) {
        TrendLogHelper.logCardEvent(params.toMutableMap(), pageName, sourceName)
    }

    override fun openUserProfile(ctx: Context, userId: String?) {
        openWithLog(ctx, userId)
    }

    override fun openAvatarProfile(ctx: Context, userId: String?) {
        openWithLog(ctx, userId)
    }

    /**
     * An empty userId returns before any request or log. On success a short toast is shown;
     * network and server errors show their own toasts.
     */
    override fun onFollowClick(userId: String, params: Map<String, Any?>) {
        if (userId.isEmpty()) {
            return
        }
        // Typed as DisposableCacheObserver so that its disposable can be read after subscribe and
        // handed to addDisposable.
        val followCallback: DisposableCacheObserver<FollowResponseBean> = object : ApiSubscriber<FollowResponseBean>() {
            override fun onData(model: FollowResponseBean) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onServerError(code: Int, msg: String?) {
                // A null or empty server message falls back to a localized resource string;
                // otherwise the server's own text is shown.
                val errorMsg = if (msg == null || msg.isNullOrEmpty()) ResourceUtils.getString(R.string.ah6) else msg
                ToastUtils.showShort(errorMsg)
            }

            // Runs after either success or failure, so the follow result is logged once per
            // request together with the subscriber's isDelivered flag.
            override fun onFinished() {
                TrendLogHelper.logFollowResult(params.toMutableMap(), userId, UserManager2.getCurrentUserId(), isDelivered, pageName, sourceName)
            }
        }
        // Subscribing starts the request; the disposable is read only after this call.
        UserManager2.followUser(followTag, userId).subscribe(followCallback)
        // Stored so the request can be tracked with other subscriptions.
        addDisposable(followCallback.disposable)
    }

    override fun onCommentClick(params: Map<String, Any?>) {
        TrendLogHelper.logCommentButtonEvent(params.toMutableMap(), pageName, sourceName)
    }

    override fun onShareClick(params: Map<String, Any?>) {
        // Also logs whether the package named by a string resource is installed on the device.
        TrendLogHelper.logShareButtonEvent(params.toMutableMap(), DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.cou)), pageName, sourceName)
    }

    override fun onCommentItemClick(params: Map<String, Any?>, commentId: String?) {
        TrendLogHelper.logExternalCommentEvent(params.toMutableMap(), pageName, sourceName, commentId)
    }

    override fun onMoreClick(params: Map<String, Any?>) {
        TrendLogHelper.logMoreButtonEvent(params.toMutableMap(), pageName, sourceName)
    }

    /**
     * Opening an item's detail behaves exactly like a music click; index is ignored.
     */
    override fun onItemDetail(ctx: Context, index: Int, model: M, position: Int) {
        onMusicClick(ctx, model, position)
    }

    override fun onLikeClick(likes: Boolean, params: Map<String, Any?>) {
        TrendLogHelper.logLikeEvent(likes, params.toMutableMap(), pageName, sourceName)
    }

    /**
     * Success shows nothing; only errors show a toast. The result is logged in onFinished just as
     * for follows, using a different fallback string for server errors.
     */
    override fun onUnfollowConfirmed(userId: String, params: Map<String, Any?>) {
        val unFollowCallback: DisposableCacheObserver<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(model: EmptyResponse) {}

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onServerError(code: Int, msg: String?) {
                val errorMsg = if (msg == null || msg.isNullOrEmpty()) ResourceUtils.getString(R.string.d2k) else msg
                ToastUtils.showShort(errorMsg)
            }

            override fun onFinished() {
                TrendLogHelper.logUnfollowResult(params.toMutableMap(), userId, UserManager2.getCurrentUserId(), isDelivered, pageName, sourceName)
            }
        }
        // The request is made through queryRelationWithTarget with the same followTag used for
        // follows.
        UserManager2.queryRelationWithTarget(followTag, userId).subscribe(unFollowCallback)
        addDisposable(unFollowCallback.disposable)
    }

    override fun onCommentUserClick(params: Map<String, Any?>, commentId: String?) {
        TrendLogHelper.logCommentatorEvent(params.toMutableMap(), pageName, sourceName, commentId)
    }

    /**
     * Only the tweet id and grade are sent here, with a null grade sent as 0. The result is
     * discarded by EmptyFollowCallback, so the user sees no feedback.
     */
    override fun onShareTo(ctx: Context, model: M) {
        val tweetId = model?.tweetId
        if (tweetId != null) {
            TweetActions.dislikeTweet(tweetId, model?.grade ?: 0).subscribe(EmptyFollowCallback())
        }
    }

    /**
     * topicId is filled only when the context is a TopicDetailActivity, so the play log records
     * the topic the user came from.
     */
    override fun onCommentEntryClick(ctx: Context, model: M, position: Int) {
        val topicId = when (ctx) {
            is TopicDetailActivity -> ctx.topicId
            else -> null
        }
        // Prefers the reposted tweet's recording over the outer tweet's recording.
        val record = model.tweetBean?.repost?.recoding ?: model.tweetBean?.recoding
        // A null comment count counts as 0.
        val commentCount: Int = (model.commentNum ?: 0).toInt()
        // Example: commentNum 5 gives playType 3; a null or 0 count gives playType 2.
        playRecordings(record, if (commentCount > 0) 3 else 2,
                TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(pageName, pageTag),
                        position.toString(),
                        model.grade,
                        model.tweetBean?.rInfo,
                        topicId))
    }

    /**
     * Unlike a comment entry, this plays model.theMusic's recordings with playType 0, then
     * announces the click position to other subscribers.
     */
    override fun onMusicClick(ctx: Context, model: M, position: Int) {
        val topicId = when (ctx) {
            is TopicDetailActivity -> ctx.topicId
            else -> null
        }
        // Can be null, and then playRecordings queues nothing; the StreamRequest below is still
        // posted.
        val record = model.theMusic?.recordings
        val trendLogBean = TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(pageName, pageTag),
                position.toString(),
                model.grade,
                model.tweetBean?.rInfo,
                topicId)
        playRecordings(record, 0, trendLogBean)
        // The same request object goes to the event bus and to the optional trendListener, keyed
        // by pageTag and the card position.
        StreamRequest(pageTag, position).let {
            RxEventBus.getInstance().post(it)
            trendListener?.onAddData(it)
        }
    }

    /**
     * Only a BaseActivity context opens the gift panel; any other context does nothing.
     */
    override fun onGiftRequested(ctx: Context, model: M) {
        // The Activity cast below depends on this check, since BaseActivity is used here as an
        // Activity.
        if (ctx is BaseActivity) {
            // The repost's id is preferred. It is captured so the ranking listener can post an
            // ExhibitStarEvent for the tweet that received gifts.
            val tweetId = model.tweetBean?.repost?.tweetId ?: model.tweetBean?.tweetId
            // When there is no recording, the entity stays null and setRecording receives null.
            val recording = model.tweetBean?.repost?.recoding ?: model.tweetBean?.recoding
            var entity: MediaItem? = null
            if (recording != null) {
                entity = recording.toMediaSrcEntityWithDefaults(
                        LogRecordBean.obtain(pageName, sourceName),
                        PlayExtras.PlayListType.PLAYLIST_CUSTOM_COLLECTIONS)
            }
            // The presenter sits in a Ref so the anonymous listeners created with it can reach it
            // later and clear it on dismiss.
            val giftPresenterRef = Ref.ObjectRef<PlayDetailGiftPresenter?>().apply { element = null }
            // The three nulls fill constructor slots that this flow does not use; only the ranking
            // listener is supplied.
            giftPresenterRef.element = PlayDetailGiftPresenter(ctx as Activity,
                    null,
                    null,
                    null,
                    object : PlayDetailGiftPresenter.GiftRankingListener {
                        override fun onGiftRankingRefresh(starBean: Recordings.StarBean) {
                            tweetId?.let { RxEventBus.getInstance().post(ExhibitStarEvent(it, starBean)) }
                        }

                        override fun onGiftSendFailure(code: Int, msgId: Int, msg: String, model: GiftPlayModel?) {}
                        override fun onGiftSendComplete(giftPlayModel: GiftPlayModel) {
                            // Closes the gift selector after a gift has been sent; send failures
                            // are ignored.
                            giftPresenterRef.element?.dismissGiftSelector()
                        }
                    })
            // The element was assigned in the statement just above, which is why the non-null
            // assertion is used here.
            giftPresenterRef.element!!.setRecording(entity)
            giftPresenterRef.element!!.setPageInfo(pageName, sourceName)
            giftPresenterRef.element!!.setDismissListener(object : PlayDetailGiftPresenter.DismissListener {
                override fun onShow() {}
                // Releases the presenter and drops the reference, so later null-safe calls through
                // the Ref do nothing.
                override fun onDismiss() {
                    giftPresenterRef.element?.release()
                    giftPresenterRef.element = null
                }
            })
            // Recharge requests open RechargeDialogHelper's dialog from the same activity.
            giftPresenterRef.element?.setRechargeListener(object : GiftPanelPresenter.RechargeDialogListener {
                override fun showRechargeDialog(config: RechargeDialogConfig?) {
                    RechargeDialogHelper.showDialog(ctx, config, 16)
                }
            })
            // Showing the panel is the last step, after the recording, page info and listeners
            // have been set.
            giftPresenterRef.element?.showTouristLogin()
        }
    }

    override fun onGiftTrack(params: Map<String, Any?>) {
        TrendLogHelper.logGiftButtonEvent(params.toMutableMap(), pageName, sourceName)
    }

    override fun onMusicTrack(params: Map<String, Any?>) {
        TrendLogHelper.logCoverEvent(params.toMutableMap(), pageName, sourceName)
    }

    /**
     * Logs with StateManager's top page and source names rather than this helper's fields, then
     * opens the contest after a login check.
     */
    override fun onJoinClick(ctx: Context, index: Int, model: M) {
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "follow:join_now", StateManager.getInstance().currentSourceName, null)
        ActivityJumpUtil.openContestAfterLogin(ctx, "trending")
    }

    override fun onAvatarTrack(params: Map<String, Any?>, userId: String?) {
        TrendLogHelper.logUserAvatarEvent(params.toMutableMap(), userId, pageName, sourceName)
    }

    /**
     * Same flow as onMusicClick, but with playType 3; index is ignored.
     */
    override fun onCommentReplyClick(ctx: Context, index: Int, model: M, position: Int) {
        val topicId = when (ctx) {
            is TopicDetailActivity -> ctx.topicId
            else -> null
        }
        val record = model.theMusic?.recordings
        val trendLogBean = TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(pageName, pageTag),
                position.toString(),
                model.grade,
                model.tweetBean?.rInfo,
                topicId)
        playRecordings(record, 3, trendLogBean)
        val streamRequest = StreamRequest(pageTag, position)
        RxEventBus.getInstance().post(streamRequest)
        trendListener?.onAddData(streamRequest)
    }

    /**
     * The close dialog is shown only when the tweet bean exists. It receives the fragmentManager
     * as it is, even when null.
     */
    override fun onCloseTweetClick(ctx: Context, model: M) {
        val tweetBean = model?.tweetBean
        if (tweetBean != null) {
            TrendCloseTweetDialogFragment.showDialog(fragmentManager, tweetBean, pageName)
        }
    }

    override fun onMoreMenuClick(ctx: Context, model: M, position: Int) {
        // On these five family page names the menu only posts a FamilyTagInfo carrying the tweet's
        // id, top flag and page; no share dialog opens.
        if (pageName == "family_main_moment" || pageName == "family_moment" || pageName == "family_main_cover" || pageName == "family_main_sing" || pageName == "family_main_song_list") {
            RxEventBus.getInstance().post(FamilyTagInfo(model.tweetId, model.isTop, pageName))
        } else if (model.tweetType == "repost") {
            // Null when tweetBean is null; the dialog is then built without share parameters.
            val shareParamMap = model.tweetBean?.let { ShareHelper.buildShareParams(it) }
            // The first argument is false, and a null pageName is passed as an empty string.
            val repostDialog = DetailMeanuActionFragment.newInstance(false, pageName ?: "", shareParamMap)
            // Tells the dialog whether the tweet author is the signed-in user.
            val isCurrentUser = UserManager2.isCurrentUser(model.tweetBean?.userId)
            // A repost that wraps another tweet gets the tweet-bean mode 3; otherwise the dialog
            // gets the tweet's own recording in mode 0. In both cases the fourth argument is true
            // only on "tab_moments".
            if (model.tweetBean?.repost != null) {
                // RePost+media share to more App
                repostDialog.setTweetBean(3, isCurrentUser, model.tweetBean,
                        pageName == "tab_moments",
                        model.tweetBean?.user)
            } else {
                repostDialog.setCurrentMedia(0, isCurrentUser, model.tweetBean?.recoding?.recording,
                        pageName == "tab_moments",
                        model.tweetBean?.user)
            }

            // With no FragmentManager, no dialog is shown. The tag uses
            // PlayDetailShareDialogFragment's simple name.
            if (fragmentManager != null) {
                (repostDialog).showAllowingStateLoss(fragmentManager, PlayDetailShareDialogFragment::class.java.simpleName)
            }
        } else if (model.tweetType == "record") {
            // Recording share to more App directly
            val tweetBean = model.tweetBean
            // The record share log carries the position and rInfo, but no grade or topic.
            if (tweetBean != null) {
                ShareLauncher.showTweetShareDialog(fragmentManager,
                        tweetBean,
                        pageName ?: "",
                        TweetTrendLogBean(pageName,
                                position.toString(),
                                null,
                                tweetBean.rInfo,
                                null))
            }
        } else {
            // Text Tweet share to more App
            val tweetBean = model.tweetBean
            // Any tweet type other than "repost" or "record", on a non-family page, ends here and
            // opens the tweet detail dialog.
            if (tweetBean != null) {
                ShareLauncher.showTweetDetailDialog(fragmentManager,
                        tweetBean,
                        pageName ?: "",
                        true,
                        TweetTrendLogBean(pageName,
                                position.toString(),
                                null,
                                tweetBean.rInfo,
                                null),
                        true)
            }
        }
    }

    override fun onUserNameTrack(params: Map<String, Any?>, userId: String?) {
        TrendLogHelper.logUserNameEvent(params.toMutableMap(), userId, pageName, sourceName)
    }

    /**
     * The animation coordinates are not used here. The method returns quietly when there is no top
     * activity, when the tweet or its repost is marked invalid, or when there is no tweet id or
     * FragmentManager.
     */
    override fun onShowShareAnimation(animStartX: Int, animStartY: Int, model: M, position: Int) {
        val activity = StateManager.getInstance().topActivity
        // A missing valid flag counts as valid, through the ?: true defaults.
        if (activity != null && (model?.tweetBean?.valid ?: true) && (model?.tweetBean?.repost?.valid ?: true) && model != null) {
            val tweetBean = model.tweetBean
            if (tweetBean != null) {
                // A repost wins, so the share targets the inner tweet.
                val bean = if (tweetBean.repost != null) tweetBean.repost else tweetBean
                val tweetId = bean.tweetId
                // Without a tweet id no share info can be requested, so nothing is shown.
                if (tweetId == null) {
                    return
                } else {
                    // Copied into a local val so the callback below sees a non-null manager.
                    val manager: FragmentManager? = fragmentManager
                    if (manager != null) {
                        // Shown before the request and dismissed in the callback. Touching outside
                        // it does not close it, because showDialogWithTouchOutside receives false.
                        val dialog = OptionDialogController(activity)
                        dialog.showDialogWithTouchOutside(false)
                        val userName = bean.user?.stageName
                        val tweetType = bean.tweetType
                        // MainActivity and ProfileActivity supply their own share interface; any
                        // other activity gets one created by FamilyServiceLocator.
                        val provider: ShareCallbackProvider? =
                                if (activity is MainActivity) {
                                    activity.shareRecordActivityInterface
                                } else if (activity is ProfileActivity) {
                                    activity.shareRecordActivityInterface
                                } else {
                                    FamilyServiceLocator.createShareRecordHelper(activity)
                                }

                        // The share dialog opens only after this request reports back.
                        ShareHelper.requestShareInfo(tweetId, tweetType, userName, object : ShareHelper.ShareCallback {
                            // The share dialog is shown whether result is true or false.
                            override fun onResult(result: Boolean) {
                                dialog.dismissDialog()
                                ShareLauncher.showSmShareDialog(manager,
                                        bean.tweetId ?: "",
                                        bean,
                                        false,
                                        true,
                                        false,
                                        TweetTrendLogBean(pageName,
                                                position.toString(),
                                                bean.grade,
                                                bean.rInfo,
                                                null),
                                        provider, false)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Runs after all property initializers above, so these assignments overwrite the "" defaults.
     * The two vals are set here because they have no initializer.
     */
    init {
        this.pageName = pageName
        this.sourceName = sourceName
        this.followTag = followTag
        this.fragmentManager = fragmentManager
    }

    /**
     * A subscriber with empty callbacks, used where the result of a request does not matter.
     */
    internal class EmptyFollowCallback : ApiSubscriber<EmptyResponse?>() {
        override fun onData(model: EmptyResponse?) {}

        override fun onServerError(code: Int, msg: String?) {}

        override fun onNetworkError(tr: Throwable) {}

        override fun onFinished() {}
    }
}
