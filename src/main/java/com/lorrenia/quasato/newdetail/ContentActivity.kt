/*
 * Shows one tweet, a recording or a video, on a detail page built on MVPActivity. When
 * onDataChanged receives a TweetContainerBean, it fills the header, action bar and info views,
 * places a RecordingScreenFragment or VideoScreenFragment in the play area, rebuilds the comment
 * list if the tweet id changed and starts playback. Clicks from those views come back through
 * listener interfaces and lead to like, share, download, gift, comment or record flows, most of
 * them logged with a map from generateLogParams. Later vote and like updates reach the play
 * fragment through fmContent; onNewIntent drops it so the next data builds a new one.
 */
package com.lorrenia.quasato.newdetail

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.FixAppBarLayoutBounceBehavior
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.animateAlphaWithDefaults
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ActivityUtils
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setPivot
import com.lorrenia.framework.utils.view.setScale
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.live.giftanim.RechargeDialogHelper
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.model.RechargeDialogConfig
import com.lorrenia.live.module.gift.download.GiftManager
import com.lorrenia.live.module.gift.view.GiftBigPlayView
import com.lorrenia.live.module.gift.view.GiftHistoryPlayView
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.BgmRecordingVideoActivity
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.bean.VoteAlertResponse
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.detail.ui.social.InputCommentFragment
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.diagnostics.WakeupHelper
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.UsherBean
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.download.DownloadManager.DownloadListener
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.pendant.PendantListView
import com.lorrenia.quasato.general.props.model.Props
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.guide.LoginGuide
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.newdetail.behavior.ActionBehavior
import com.lorrenia.quasato.newdetail.callback.PlayContentCallback
import com.lorrenia.quasato.newdetail.callback.PlayContentView
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.HeaderElement
import com.lorrenia.quasato.newdetail.element.TweetBeanInfoElement
import com.lorrenia.quasato.newdetail.fragments.RecordingScreenFragment
import com.lorrenia.quasato.newdetail.fragments.VideoScreenFragment
import com.lorrenia.quasato.newdetail.presenter.PlayDetailPresenter
import com.lorrenia.quasato.newdetail.ui.ContentCommentFragment
import com.lorrenia.quasato.newdetail.view.DetailContentContainer
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.newdetail.view2.DetailView
import com.lorrenia.quasato.playdetail.CollabListActivity
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.playdetail.bean.DataInfo
import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean
import com.lorrenia.quasato.playdetail.exhibit.ExhibitStarEvent
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playlist.comment.data.CommentHelper
import com.lorrenia.quasato.share.ShareHelper.ShareCallback
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareTweetResultReceiver
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.share.ui.DownloadShareFileDialogFragment
import com.lorrenia.quasato.share.ui.ShareRewardDialog
import com.lorrenia.quasato.trend.bean.LivePartyItem
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.v0.capturepost.CaptureActivityFinisher
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.CaptureTplListener
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturelib.pickbgm.BgmHistoryRecorder
import com.quasato.lorrenia.capturelib.recordingtrimmer.TrimmerRecordingActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.sqrt
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.framework.utils.rx.DisposableCacheObserver

/**
 * Besides DetailView for the presenter, the activity implements the listener interfaces of the app
 * bar, gesture dispatcher, header, action bar, gift presenter and share flow. Each of those
 * components therefore reports straight back here; onContentChanged, onDataChanged and the gift
 * timer register this instance with them.
 */
class ContentActivity : MVPActivity<DetailPresenter, DetailView>(),
        DetailView,
        AppBarLayout.OnOffsetChangedListener,
        GestureDispatcher.HandyGestureListener,
        HeaderElement.ElementListener,
        ActionBehavior.CoordinateLookup,
        ActionElement.OnActionListener,
        PlayDetailGiftPresenter.GiftRankingListener,
        PlayDetailGiftPresenter.DismissListener,
        GiftPanelPresenter.RechargeDialogListener,
        ShareCallbackProvider, ShareClickListener {

    //region view
    private val contentContainer: DetailContentContainer by bindView(R.id.xv)
    /**
     * Each view is resolved by id through the bindView delegate. onCreate calls setContentView
     * before initPlayArea, which is the first code to read one of these views.
     */
    private val lytCoord: CoordinatorLayout by bindView(R.id.bu7)
    private val lytAppbar: AppBarLayout by bindView(R.id.bte)
    private val lytTopbar: CollapsingToolbarLayout by bindView(R.id.byw)
    /**
     * Its height stays on screen when checkNeedScrollToComment collapses the app bar.
     */
    private val eleHeader: HeaderElement by bindView(R.id.a48)
    /**
     * Its measured height is subtracted from the dependency height in canCoordinate.
     */
    private val tweetInfoView: TweetBeanInfoElement by bindView(R.id.dzz)
    private val imbRecord: ImageButton by bindView(R.id.aml)
    private val lytAction: ViewGroup by bindView(R.id.bt5)
    private val eleAction: ActionElement by bindView(R.id.a44)
    /**
     * Shown by onPlayFinish and hidden by onPlayResume through the play callback; the first hide
     * also schedules the gift resource init.
     */
    private val playLoadView: STLoadingView by bindView(R.id.c_r)
    /**
     * Blurred cover over the play area until playback starts; setShutterImg fills it and
     * hideShutter fades it out.
     */
    private val coverView: ImageView by bindView(R.id.aoa)
    /**
     * Play area whose height setPlayAreaHeight sets. The play fragment is placed with replace on
     * the same id, and content guide type 3 is added on top of it.
     */
    private val lytContent: ViewGroup by bindView(R.id.bu4)
    /**
     * Stays hidden until showUsherLayout fills in the image, triangle, background and label bound
     * below and makes it visible.
     */
    private val lytUsher: LinearLayout by bindView(R.id.bz2)
    private val imgUsher: ImageView by bindView(R.id.as4)
    private val ivUsherTriangle: ImageView by bindView(R.id.e_8)
    private val vUsherContent: ViewGroup by bindView(R.id.e_7)
    private val txtUsher: TextView by bindView(R.id.e7r)
    /**
     * Both stubs are inflated once, by the one-second timer in onDataChanged, just before
     * PlayDetailGiftPresenter is given the gift views they contain.
     */
    private val vsGiftHistory: ViewStub by bindView(R.id.efy)
    private val vsGift: ViewStub by bindView(R.id.efx)
    /**
     * Pendants are loaded in initPendantView; the animation follows onStart and onStop, and the
     * view is released in onDestroy.
     */
    private val pendantListView: PendantListView by bindView(R.id.c_d)
    //endregion

    /**
     * Other instance fields
     */

    private var autoShowCommentDone = false
    /**
     * Created in onCreate before setContentView, because setContentView triggers onContentChanged,
     * which hands this helper to contentContainer as its touch interceptor.
     */
    private var gestureHelper: GestureDispatcher? = null
    /**
     * The content guide currently attached, or null; hideContentGuide removes it and clears this
     * field.
     */
    private var guideView: View? = null
    /**
     * Set by onShareClick and consumed by the next onStart, which clears it and calls
     * onShareSuccess once.
     */
    private var hangupShare = false
    /**
     * Null until the timer in onDataChanged creates it for a non-video tweet; onDestroy releases
     * it and sets it back to null.
     */
    private var mGiftViewController: PlayDetailGiftPresenter? = null
    /**
     * Set by showLotteryDialog and not reset in this class. While it is true, neither onDismiss
     * nor onGiftSendComplete asks the presenter to refresh likes.
     */
    private var mShowLotteryDialog = false
    /**
     * True only when the app bar offset is exactly zero, as written by onOffsetChanged.
     */
    private var isExpand = true

    private var isScroll: Boolean? = false
    /**
     * Becomes true on the first completed gift send and stays true, so every later panel dismissal
     * in onDismiss may refresh likes.
     */
    private var mGiftSendComplete = false

    /**
     * True while the gift panel is closed: onShow clears it and onDismiss sets it.
     * onGiftSendComplete refreshes likes at once only while it is true.
     */
    private var mGiftDismiss = true

    /**
     * Lets hidePlayerLoading schedule the gift resource init only on its first call.
     */
    private var isFirstLoadGiftResource = true

    /**
     * Created while the activity is constructed, so it posts to the main thread. onDestroy removes
     * all of its pending callbacks, including the delayed gift init.
     */
    private var mDelayedHandler: Handler? = Handler()
    /**
     * Wake-up info read from the launch intent in onCreate. It becomes the presenter's tweet id
     * and the fallback rInfo for the tweet and for the recording being recorded.
     */
    private var rInfo: String? = null
    /**
     * Tweet id the comment list was last built for; onDataChanged rebuilds the list only when the
     * incoming tweet id differs.
     */
    private var lastTweetId: String? = null



    companion object {
        const val ACTION_COMMENT_RANK = "action_comment_rank"
        /**
         * onDataChanged checks the presenter's intent action against this same literal to open the
         * gift panel once.
         */
        const val ACTION_GIFT_RANK = "action_gift_rank"

        /**
         * Extra that onDataChanged writes as true after handling the gift-rank action, so a later
         * data refresh of the same intent does not open the panel again.
         */
        const val IS_INTENT_ACTION_HANDLED = "action_handled"
        const val KEY_REASON = "reason"

        /**
         * Four to three as a double; canCoordinate compares against the same value written as a
         * literal.
         */
        const val RATIO_ACTION_COORDINATE = 4.0 / 3.0

        /**
         * 最小宽高比
         */
        private const val MIN_WIDTH_HEIGHT_RATION = 0.8888889f

        @JvmStatic
        fun startWithTweet(context: Context, tweetId: String, bean: TweetBean?, addComment: Boolean, logBean: TweetTrendLogBean?) {
            // Wraps a single tweet in a container bean and opens the detail page.
            startWithContainer(
                context = context,
                tweetId = tweetId,
                container = TweetContainerBean("", "sm", bean),
                addComment = addComment,
                logBean = logBean
            )
        }

        /**
         * Opens the detail page for a tweet id, with an optional container, log bean, intent
         * action and reason, plus flags for adding a comment or scrolling to the comments.
         */
        @JvmStatic
        fun startWithContainer(
            context: Context,
            tweetId: String,
            container: TweetContainerBean? = null,
            addComment: Boolean = false,
            logBean: TweetTrendLogBean? = null,
            action: String? = null,
            reason: String? = null,
            scrollToComment: Boolean = false
        ) {
            // A non-Activity context is swapped for StateManager's top activity when one exists,
            // so the page starts from that activity.
            var targetContext = context
            if (context !is Activity) {
                val activity = StateManager.getInstance().topActivity
                targetContext = activity ?: context
            }
            val intent = Intent(context, ContentActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (targetContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // A null or empty action is left unset; onDataChanged reacts only to the gift-rank
            // action.
            if (!action.isNullOrEmpty()) {
                intent.action = action
            }
            // scroll_to_comment is read by checkNeedScrollToComment, and reason by onDataChanged
            // and showVoteInfo. The whole intent also reaches the presenter in onCreate.
            intent.putExtra("extra_tweet_container", container)
            intent.putExtra("sm_id", tweetId)
            intent.putExtra("add_comment", addComment)
            intent.putExtra("key_tweet_log_params", logBean)
            // With REORDER_TO_FRONT, an existing instance of this activity is brought forward and
            // gets the intent in onNewIntent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("scroll_to_comment", scrollToComment)
            intent.putExtra("reason", reason)
            targetContext.startActivity(intent)
        }
    }

    /**
     * Facebook SDK callback registry. onActivityResult forwards every result to it, so Facebook
     * share dialogs can report to shareCallback.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Returned by getShareCallback. A successful Facebook share makes the presenter toggle the
     * like, and setShareCallback can replace this callback.
     */
    private var shareCallback: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            presenter().toggleLike()
        }

        override fun onError(error: FacebookException) {
        }

        override fun onCancel() {
        }
    }

    /**
     * One callback object is handed to tweetInfoView in onContentChanged and to the play fragment
     * in onDataChanged, so both sources reach the same handlers. Most entries forward to activity
     * methods; the rest log events or update the presenter.
     */
    private val playContentOperatCallback = object : PlayContentCallback {

        override fun onClickLike() {
            this@ContentActivity.onClickLike()
        }

        override fun onClickShare() {
            this@ContentActivity.onClickShare()
        }

        override fun onPlayPause() {
            hideShutter()
        }

        override fun onPlayResume() {
            hidePlayerLoading()
        }

        override fun onPlayFinish() {
            showPlayerLoading()
        }

        override fun onPlayError() {
            onClickSongName()
        }

        override fun onProgressChanged(channelOffset: Float, maxChannelOffset: Float) {
            // Passes the two offsets to setPlayAreaHeight as width and height, so their ratio sets
            // the play area height; a zero in either leaves the height unchanged.
            setPlayAreaHeight(channelOffset, maxChannelOffset)
        }

        override fun onSeekStart() {
            onClickRecordingJoined()
        }

        override fun onSeekEnd() {
            onClickUseNum()
        }

        override fun showVoteResult(model: RecordingVoteBean) {
            (model.voteCardInfo?.actionUrl ?: return).let {
                LinkRouter.openUrl(this@ContentActivity, it)
            }
        }

        override fun updateVote(model: RecordingVoteBean) {
            // Asks for login first. Only when the result is true does the presenter switch to the
            // promotion id; a null promotion id changes nothing.
            RxTempUserHelper(this@ContentActivity)
                    .requestLoginStatus(false, LoginConfig.googleLoginText)
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(it: Boolean) {
                            if (it) {
                                model.promotionId?.let { id ->
                                    presenter().setTweetId(id)
                                }
                            }
                        }
                    })
        }

        override fun onClickComment() {
            this@ContentActivity.onClickComment()
        }

        override fun onClickGift() {
            onClickGift(true)
        }

        override fun onLikeStateChanged(likeOrNot: Boolean) {
            // The bgm use count goes in first, then the trend log, then generateLogParams, so for
            // any shared key the last value written wins.
            val logParams = mutableMapOf<String, Any?>()
            presenter()?.getTweetContainer()?.tweetBean?.recoding?.recording?.let {
                logParams.put("total_num", it.bgmUseNum)
            }

            TweetTrendLogBean.CREATOR.toParams(logParams, presenter().getTrendLog())
            logParams.putAll(generateLogParams())
            // true is logged as a show of trace_video, false as a click.
            if (likeOrNot) {
                AppEventLogger.getInstance().trackShow(getCurrentPageName(), "trace_video", sourceName, logParams)
            } else {
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "trace_video", sourceName, logParams)
            }
        }

        override fun onTitleChanged(recordingId: String) {
            // The reported recording id becomes the presenter's sourceName, which later like,
            // share, record and log calls in this class read.
            presenter().sourceName = recordingId
        }

        override fun onPlayStart() {
            presenter().openOldContent()
        }

        /**
         * Logs a props show or click
         */
        override fun onFollowChanged(haveProps: Boolean, propsId: String) {
            val params = mutableMapOf<String, Any?>()
            params["props_id"] = propsId
            TweetTrendLogBean.CREATOR.toParams(params, presenter().getTrendLog())
            params.putAll(generateLogParams())
            if (haveProps) {
                AppEventLogger.getInstance().trackShow(getCurrentPageName(), "props", sourceName, params)
            } else {
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), "props", sourceName, params)
            }
        }
    }

    /**
     * Play fragment, RecordingScreenFragment or VideoScreenFragment, created on the first
     * onDataChanged and cleared by onNewIntent. While it implements PlayContentView, it receives
     * tweet, vote and like updates and the page finish call from onDestroy.
     */
    private var fmContent: Fragment? = null

    /**
     * Taken from the intent's duet_source extra, else PlayMode.duetSource, else an empty string.
     * It goes into the visit log and onto the recording started by onRecordClick.
     */
    private var duetSource: String? = null


    /**
     * Stateless listener that only dismisses the dialog; as a Kotlin object it holds no reference
     * to the activity. showDownloadLimitDialog uses it for its positive button.
     */
    private object DialogDismissListener : SMAlertDialog.OnButtonClickListener {
        override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
            dialog.dismiss()
        }
    }

    private object AlertDismissListener : SMAlertDialog.OnButtonClickListener {
        override fun onClick(dialog: SMAlertDialog, which: ButtonType) {
            dialog.dismiss()
        }
    }

    /**
     * Dismisses the dialog given at construction, not anything tied to the clicked view; a null
     * dialog makes the click do nothing.
     */
    private class DismissDialogClickListener(private val dialog: SMAlertDialog?) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog?.dismiss()
        }
    }

    /**
     * Dismisses the wrapped dialog whenever the observed dialog is dismissed; a null dialog makes
     * this do nothing.
     */
    private class DismissDialogOnDismissListener(private val dialog: SMAlertDialog?) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialogInterface: DialogInterface?) {
            dialog?.dismiss()
        }
    }

    // Lets the app bar be dragged at any time.
    private class AppBarDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return true
        }
    }

    // Keeps the app bar from being dragged.
    private class NonDraggableAppBarBehavior : AppBarLayout.Behavior.DragCallback() {
        /**
         * checkNeedScrollToComment installs this after it collapses the app bar, so dragging the
         * bar itself can no longer pull it open.
         */
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }

    // Lets the app bar be dragged at any time.
    private class HeaderDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return true
        }
    }

    // Runs once the storage permission request has answered; opens the download dialog for the current tweet.
    private class SharePermissionConsumer(val activity: ContentActivity,
                                          val params: MutableMap<String, Any?>) : Consumer<Boolean> {
        /**
         * A denied permission ends here without any message.
         */
        override fun accept(granted: Boolean) {
            if (!granted) return
            // The tweet is read when the permission answer arrives; with no loaded tweet, nothing
            // happens.
            val originBean = activity.presenter().getTweetContainer()?.tweetBean ?: return
            when {
                // Checked in the order image, video, record. A repost counts by the type of the
                // tweet it reposts, and the reposted tweet then supplies the files and author.
                originBean.tweetType == "image" || originBean.repost?.tweetType == "image" -> {
                    val tweetBean = if (originBean.tweetType == "repost") originBean.repost else originBean
                    // Images without a url are dropped; the list may end up empty and is still
                    // passed to the dialog.
                    val list = tweetBean?.images?.mapNotNull { it.url } ?: emptyList()
                    val fragment = DownloadShareFileDialogFragment.newInstance(
                            tweetBean?.tweetId,
                            tweetBean?.user?.stageName,
                            tweetBean?.user?.sid,
                            tweetBean?.user?.avatar,
                            list,
                            ImageDownloadCallback(this),
                            true,
                            activity.presenter().getTrendLog(),
                            null,
                            StateManager.getInstance().currentPageName)
                    if (fragment != null) {
                        // This branch shows the dialog in the fragment manager of the activity
                        // StateManager reports as current, while the video and record branches use
                        // this activity's own fragment manager.
                        val fragmentManager = (StateManager.getInstance().currentActivity as SMBaseActivity).supportFragmentManager
                        fragment.showAllowingStateLoss(fragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
                    }
                }
                originBean.tweetType == "video" || originBean.repost?.tweetType == "video" -> {
                    // The cached path is looked up by the outer tweet id, even for a repost.
                    val localPath = ShareHelper.getShareVideoUrl(originBean.tweetId)
                    val tweetBean = if (originBean.tweetType == "repost") originBean.repost else originBean
                    // A locally cached video is shared as is; otherwise the remote video urls are downloaded.
                    val list = if (localPath.isNullOrEmpty()) {
                        tweetBean?.videos?.mapNotNull { it.mediaUrl } ?: emptyList()
                    } else {
                        mutableListOf(localPath)
                    }
                    val fragmentManager = activity.supportFragmentManager
                    val fragment = DownloadShareFileDialogFragment.newInstance(
                            tweetBean?.tweetId,
                            tweetBean?.user?.stageName,
                            tweetBean?.user?.sid,
                            tweetBean?.user?.avatar,
                            list,
                            VideoDownloadCallback(tweetBean, list, this),
                            true,
                            activity.presenter().getTrendLog(),
                            null,
                            StateManager.getInstance().currentPageName)
                    fragment?.showAllowingStateLoss(fragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
                }
                // Only a direct recording tweet reaches this branch; a missing media url becomes
                // an empty entry in the one-item list.
                originBean.tweetType == "record" -> {
                    val tweetBean = if (originBean.tweetType == "repost") originBean.repost else originBean
                    val list = mutableListOf<String>()
                    list.add(tweetBean?.recoding?.recording?.media_url ?: "")
                    val fragmentManager = activity.supportFragmentManager
                    val fragment = DownloadShareFileDialogFragment.newInstance(
                            tweetBean?.tweetId,
                            tweetBean?.user?.stageName,
                            tweetBean?.user?.sid,
                            tweetBean?.user?.avatar,
                            true,
                            list,
                            RecordDownloadCallback(tweetBean, list, this),
                            true,
                            activity.presenter().getTrendLog(),
                            null,
                            StateManager.getInstance().currentPageName)
                    fragment?.showAllowingStateLoss(fragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
                }
            }
        }
    }

    /**
     * The three download callbacks act alike. They write result into the consumer's shared params
     * map, log a download click with it and show a toast; on success they also clear the channel
     * preferences. Because the map is shared, a later result overwrites an earlier one.
     */
    private class VideoDownloadCallback(bean: TweetBean?,
                                        private val list: List<String>,
                                        private val consumer: SharePermissionConsumer) : DownloadShareFileDialogFragment.DownloadListener {
        override fun onSuccess(paths: List<String>) {
            consumer.params["result"] = "success"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6m)
            AppPreferences.clearChannelPrefs()
        }

        override fun onFailed(msg: String) {
            consumer.params["result"] = "failed"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6h)
        }
    }

    /**
     * Same reporting as VideoDownloadCallback, used for image downloads.
     */
    private class ImageDownloadCallback(private val consumer: SharePermissionConsumer) : DownloadShareFileDialogFragment.DownloadListener {
        override fun onSuccess(paths: List<String>) {
            consumer.params["result"] = "success"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6m)
            AppPreferences.clearChannelPrefs()
        }

        override fun onFailed(msg: String) {
            consumer.params["result"] = "failed"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6h)
        }
    }

    /**
     * Same reporting as VideoDownloadCallback, used for recording downloads.
     */
    private class RecordDownloadCallback(bean: TweetBean?,
                                         private val list: List<String>,
                                         private val consumer: SharePermissionConsumer) : DownloadShareFileDialogFragment.DownloadListener {


        override fun onSuccess(paths: List<String>) {
            consumer.params["result"] = "success"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6m)
            AppPreferences.clearChannelPrefs()
        }

        override fun onFailed(msg: String) {
            consumer.params["result"] = "failed"
            AppEventLogger.getInstance().trackClick(consumer.activity.currentPageName, "download", StateManager.getInstance().currentSourceName, consumer.params)
            ToastUtils.showShortRes(R.string.a6h)
        }
    }

    /**
     * Receives the downloaded bgm and lyric files of a recording used as background music and
     * turns them into a CaptureAudioModel for jumpToRecordPage.
     */
    private class ShareRecordingCallback(private val recordings: Recordings, private val trimStartTime: Long, private val uuid: String, private val startTime: Ref.LongRef, private val endTime: Ref.LongRef, private val activity: ContentActivity, bean: TweetBean) : CaptureUrlsListener {
        override fun onSuccess(paths: List<String?>?) {
            // The recording's smId is added to the bgm history before the model is built.
            BgmHistoryRecorder.recordBgmHistory(recordings.getRecording()?.smId)
            // Index 0 is the bgm file and index 1 the lyric file, matching the order of urls that
            // startDownloadAndCapture passes to createUrlsDialog; a missing lyric leaves lyricPath
            // null.
            val model = CaptureAudioModel(paths!![0])
            model.id = uuid.toLongOrZero()
            model.name = recordings.songName
            model.author = recordings.user.stageName
            // Duration is multiplied by 1000, so 180 becomes 180000 in the model.
            model.duration = recordings.getRecording().duration * 1000L
            val songId = recordings.song.id
            if (songId != null) model.subId = songId.toLongOrZero()
            model.lyricPath = paths.getOrNull(1)
            model.coverUrl = recordings.getRecording().cover_image
            model.isVideoFile = recordings.isVideo
            // trimStartTime is the recording's lyric start offset, the same value
            // startDownloadAndCapture subtracted from the lyric window.
            model.trimStartTime = trimStartTime.toLong()
            model.startTime = startTime.element.toLong()
            // Without an end time the clip runs for 15 seconds.
            model.endTime = if (endTime.element <= 0) {
                15000L
            } else endTime.element.toLong()
            model.idBusinessType = 0
            // jumpToRecordPage routes on end minus start. With start 30000 and end 70000, the
            // 40000 span is over 30000 and opens the trimmer.
            activity.jumpToRecordPage(captureAudioModel = model)
        }

        override fun onFailed(msg: String?) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.hp))
        }
    }

    /**
     * Receives the download status of the props handed to createPropsDialog. Only success matters:
     * it marks the duet source and opens recording with these props, while progress, timeout and
     * error are ignored.
     */
    private class RecordDownloadStatusListener(private val props: Props, private val activity: ContentActivity, bean: TweetBean) : DownloadListener {
        override fun onDownloadProgress(id: Long, progress: Float) {}

        override fun onDownloadTimeout(id: Long) {}

        override fun onDownloadSuccess(id: Long, path: String?) {
            DuetSourceEvent.post("playdetail")
            activity.jumpToRecordPage(props, null)
        }

        override fun onDownloadError(id: Long, errorMsg: String?) {

        }
    }
    /**
     * Reports page and source from PlayMode.logRecord, or empty strings when it or its fields are
     * null. onRecordClick passes it for collab recordings, so the record flow sees that source
     * instead of this page.
     */
    private class LogPageInfo : PageSourceProvider {
        override fun getSourceName(): String? {
            AppMethodBeat.i(41631)
            val container: LogRecordBean? = PlayMode.logRecord
            val sourceName: String? = container?.source ?: ""
            AppMethodBeat.o(41631)
            return sourceName
        }

        override fun getCurrentPageName(): String? {
            AppMethodBeat.i(41634)
            val container: LogRecordBean? = PlayMode.logRecord
            val pageName: String? = container?.page ?: ""
            AppMethodBeat.o(41634)
            return pageName
        }
    }

    /**
     * Flips the like locally and updates the action bar and play fragment first, then sends like
     * or unlike for sourceName.
     */
    private fun changeLikeState() {
        // AppMethodBeat.i and AppMethodBeat.o bracket a method with one id, and each early return
        // in a bracketed method of this class calls o before leaving; new returns need the same
        // pairing.
        AppMethodBeat.i(41847)
        val isLiked: Boolean = presenter().getTweetContainer()?.tweetBean?.isLiked ?: false
        // The request is only built here and is subscribed at the end, after the UI has changed,
        // so the screen does not wait for the server.
        val likeRequest = if (!isLiked) {
            presenter().getTweetContainer()?.tweetBean?.isLiked = true
            val tweetContainer: TweetContainerBean? = presenter().getTweetContainer()
            val tweetBean: TweetBean? = tweetContainer?.tweetBean
            if (tweetBean != null) {
                // Liking adds one, so 7 becomes 8.
                tweetBean.likeNum = (presenter().getTweetContainer()?.tweetBean?.likeNum ?: 0) + 1
            }
            TweetActions.likeTweet(presenter().sourceName ?: "")
        } else {
            presenter().getTweetContainer()?.tweetBean?.isLiked = false
            val tweetContainer: TweetContainerBean? = presenter().getTweetContainer()
            val tweetBean: TweetBean? = tweetContainer?.tweetBean
            if (tweetBean != null) {
                // Unliking subtracts one but never goes below zero: 0 stays 0 and 8 becomes 7.
                tweetBean.likeNum = Math.max(0, (presenter().getTweetContainer()?.tweetBean?.likeNum ?: 0) - 1)
            }
            TweetActions.unlikeTweet(presenter().sourceName ?: "")
        }
        eleAction.refreshLike(presenter().getTweetContainer()?.tweetBean)
        val fragment: Fragment? = this.fmContent
        // Only a play fragment implementing PlayContentView mirrors the new like state.
        if (fragment != null && fragment is PlayContentView) {
            presenter().getTweetContainer()?.tweetBean?.let { fragment.refreshLike(it) }
        }
        likeRequest.compose(CacheTransformers.defaultTransformer()).subscribeQuietly()
        AppMethodBeat.o(41847)
    }

    private fun checkNeedAutoShowComment() {
        AppMethodBeat.i(41714)
        val isDeleted: Boolean = presenter().isDeleted()
        // A deleted tweet skips both mode checks. Otherwise auto_play_mode must be 2 and the tweet
        // a recording, so mode 0 or a video tweet returns here.
        if (!isDeleted) {
            val autoPlayMode: Int = intent.getIntExtra("auto_play_mode", 0)
            if (autoPlayMode != 2) {
                AppMethodBeat.o(41714)
                return
            }
            if ((presenter().getTweetContainer()?.tweetBean?.tweetType ?: "") != "record") {
                AppMethodBeat.o(41714)
                return
            }
        }
        // Fires at most once per activity and needs a loaded tweet.
        if (!autoShowCommentDone && presenter().getTweetContainer()?.tweetBean != null) {
            autoShowCommentDone = true
            // Posting delays the comment input until the current onDataChanged pass has finished.
            contentContainer.post(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(41658)
                    this@ContentActivity.onClickComment()
                    AppMethodBeat.o(41658)
                }
            })

        }
        AppMethodBeat.o(41714)
    }

    private fun checkNeedScrollToComment() {
        AppMethodBeat.i(41717)
        val needScroll: Boolean = intent.getBooleanExtra("scroll_to_comment", false)
        // Without the scroll_to_comment extra, auto_play_mode 3 on a recording tweet also
        // qualifies.
        if (!needScroll) {
            val autoPlayMode: Int = intent.getIntExtra("auto_play_mode", 0)
            if (autoPlayMode != 3) {
                AppMethodBeat.o(41717)
                return
            }
            if ((presenter().getTweetContainer()?.tweetBean?.tweetType ?: "") != "record") {
                AppMethodBeat.o(41717)
                return
            }
        }
        // onDataChanged calls checkNeedAutoShowComment first, so when both checks apply only the
        // comment input opens and no scroll happens.
        if (!autoShowCommentDone && presenter().getTweetContainer()?.tweetBean != null) {
            autoShowCommentDone = true
            // Collapses the top bar down to the header so the comments come into view.
            lytTopbar.postDelayed(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(41663)
                    if (!this@ContentActivity.isActivityAlive) {
                        AppMethodBeat.o(41663)
                        return
                    }
                    val behavior: CoordinatorLayout.Behavior<*>? = (lytAppbar.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    if (behavior is AppBarLayout.Behavior) {
                        val realBehavior: AppBarLayout.Behavior = behavior
                        // The offset is minus the top bar height plus the header height: 1200 and
                        // 150 give -1050, leaving only the header on screen.
                        realBehavior.setTopAndBottomOffset(-lytTopbar.height + eleHeader.height)
                    }
                    AppMethodBeat.o(41663)
                }
            }, 100)
            val lp: CoordinatorLayout.LayoutParams? = lytAppbar.layoutParams as? CoordinatorLayout.LayoutParams
            val behavior: CoordinatorLayout.Behavior<*>? = lp?.behavior
            // Dragging is turned off right away, before the delayed collapse runs.
            if (behavior is FixAppBarLayoutBounceBehavior) {
                val realBehavior: FixAppBarLayoutBounceBehavior = behavior
                realBehavior.setDragCallback(NonDraggableAppBarBehavior())
            }
        }
        AppMethodBeat.o(41717)
    }

    /**
     * Requests write storage permission and lets SharePermissionConsumer open the download dialog
     * for the tweet type; the subscription is kept with addDispose.
     */
    private fun download() {
        AppMethodBeat.i(41818)
        val params: MutableMap<String, Any?> = generateLogParams()
        TweetTrendLogBean.CREATOR.toParams(params, presenter().getTrendLog())
        addDispose(
                RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(SharePermissionConsumer(this,
                                params
                        ))
        )
        AppMethodBeat.o(41818)
    }

    /**
     * Builds a new map on every call, so callers can add keys freely. It holds userid, sm_type,
     * sm_id from sourceName, recording_id from smId and template_id, with the trend log's keys
     * written on top.
     */
    private fun generateLogParams(): MutableMap<String, Any?> {
        AppMethodBeat.i(41859)
        val params: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
                "userid" to UserManager.getCurrentUserId(),
                "sm_type" to presenter().getTweetContainer()?.tweetBean?.tweetType,
                "sm_id" to presenter().sourceName,
                "recording_id" to presenter().getSmId(),
                "template_id" to presenter().getGroupTpl()?.tplId
        )
        TweetTrendLogBean.CREATOR.toParams(params, presenter().getTrendLog())
        AppMethodBeat.o(41859)
        return params
    }

    private fun getSmType(): String? {
        AppMethodBeat.i(41744)
        val smType: String? = presenter().getTweetContainer()?.tweetBean?.tweetType
        AppMethodBeat.o(41744)
        return smType
    }

    /**
     * Runs from onBackPressed before the base back handling.
     */
    private fun goBackPage() {
        AppMethodBeat.i(41864)
        if (presenter().canComment()) {
            val activity: Activity? = StateManager.getInstance().previousActivity
            // A null or splash previous activity opens the home deep link; onBackPressed still
            // finishes this page afterwards.
            if (activity == null || activity is SplashActivity) {
                LinkRouter.openUrl(this, DeepLinkUtils.getHomeUrl())
                Logger.verboseTagged("ContentActivity", "goBackTo popular")
                AppMethodBeat.o(41864)
                return
            }
        }
        val userId: String? = presenter()?.getTweetContainer()?.tweetBean?.userId
        // Otherwise, when the presenter reports ownership, the author's profile opens.
        if (userId != null && presenter().isOwner()) ActivityJumpUtil.openProfile(this, userId)
        AppMethodBeat.o(41864)
    }

    /**
     * Called on guide click, by the guide timer and by a profile fling; a second call finds
     * guideView null and does nothing.
     */
    private fun hideContentGuide() {
        AppMethodBeat.i(41863)
        guideView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            guideView = null
        }
        AppMethodBeat.o(41863)
    }

    private fun hidePlayerLoading() {
        AppMethodBeat.i(41699)
        playLoadView.visibility = View.INVISIBLE
        if (isFirstLoadGiftResource) {
            // Only the first hide schedules the GiftManager init, 5000 ms later on
            // mDelayedHandler, which onDestroy clears so the init cannot run after the page is
            // destroyed.
            isFirstLoadGiftResource = false
            mDelayedHandler?.postDelayed(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(41638)
                    GiftManager.getInstance().init(this@ContentActivity.getCurrentPageName())
                    AppMethodBeat.o(41638)
                }
            }, 5000)
        }
        AppMethodBeat.o(41699)
    }
    /**
     * Fades the cover out over 1500 ms and also hides it outright after 2000 ms.
     */
    private fun hideShutter() {
        AppMethodBeat.i(41704)
        // The fade runs only from a fully opaque, visible cover, the state showShutter sets up;
        // the end of the fade posts INVISIBLE.
        if (coverView.visibility == View.VISIBLE && coverView.alpha == 1f) {
            coverView.animate().alphaBy(1f).alpha(0f)
                .setDuration(1500)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        AppMethodBeat.i(41640)
                        super.onAnimationEnd(animation)
                        coverView.post {
                            AppMethodBeat.i(41641)
                            coverView.visibility = View.INVISIBLE
                            AppMethodBeat.o(41641)
                        }
                        AppMethodBeat.o(41640)
                    }
                })
                .start()
        }
        // Separate from the fade, each call sets the cover INVISIBLE 2000 ms later.
        coverView.postDelayed({
            AppMethodBeat.i(41642)
            coverView.visibility = View.INVISIBLE
            AppMethodBeat.o(41642)
        }, 2000)
        AppMethodBeat.o(41704)
    }

    /**
     * A null tweet does nothing; the interceptor adds generateLogParams to each pendant log.
     */
    private fun initPendantView(tweetBean: TweetBean?) {
        AppMethodBeat.i(41886)
        if (tweetBean == null) {
            AppMethodBeat.o(41886)
            return
        }
        pendantListView.logRecordInterceptor = (object : PendantListView.LogRecordInterceptor {
            override fun onLogRecord(params: HashMap<String, Any?>) {
                AppMethodBeat.i(41743)
                params.putAll(generateLogParams())
                AppMethodBeat.o(41743)
            }
        })
        // Recording tweets load by recording id and video tweets by tweet id. A missing or
        // non-numeric id becomes 0, and any other type loads nothing.
        when (tweetBean.tweetType) {
            "record" ->
                pendantListView.loadPendants(
                    "recording_play",
                    0L,
                    tweetBean.recoding?.recording?.id?.toLongOrNull() ?: 0L,
                    tweetBean.userId
                )
            "video" ->
                pendantListView.loadPendants(
                    "stand_video",
                    0L,
                    tweetBean.tweetId?.toLongOrNull() ?: 0L,
                    tweetBean.userId
                )
        }
        AppMethodBeat.o(41886)
    }

    /**
     * Runs in onCreate before any data arrives, sizing the play area from what is already known.
     */
    private fun initPlayArea() {
        AppMethodBeat.i(41693)
        var needCutomCard = true
        // a video tweet never takes its size from the playing item
        var checkPlayingItem = true
        val container: TweetContainerBean? = presenter().getTweetContainer()
        if (container != null) {
            val tweet = container.tweetBean
            if (tweet != null && tweet.tweetType == "video") {
                checkPlayingItem = false
                val videoBean = tweet.videos?.getOrNull(0)
                if (videoBean != null) {
                    needCutomCard = false
                    setPlayAreaHeight(videoBean.width.toFloat(), videoBean.height.toFloat())
                    videoBean.coverUrl?.let { setShutterImg(it) }
                }
            }
        }
        // Used only when the tweet is not a video. The playing item decides the size when its
        // media id equals the presenter's sourceName, it is a video and both dimensions are
        // positive.
        if (needCutomCard && checkPlayingItem) {
            PlayMode.currentItem()?.let { player ->
                val playSource = player.mediaId
                if (playSource == presenter().sourceName) {
                    val playItem = player.recordings
                    if (playItem != null) {
                        playItem.recording?.cover_image?.let { url -> setShutterImg(url) }
                        if (playItem.isVideo()) {
                            val videoBean = playItem.recording
                            val width = videoBean.recordingWidth
                            val height = videoBean.recordingHeight
                            if (width > 0 && height > 0) {
                                needCutomCard = false
                                setPlayAreaHeight(width.toFloat(), height.toFloat())
                            }
                        }
                    }
                }
            }
        }
        // The fallback passes the screen width twice, a 1:1 ratio that setPlayAreaHeight caps to
        // 0.8888889.
        if (needCutomCard) {
            setPlayAreaHeight(DeviceInfoUtils.getScreenWidth().toFloat(), DeviceInfoUtils.getScreenWidth().toFloat())
        }
        AppMethodBeat.o(41693)
    }

    /**
     * Returns false when the play area has no visible part on screen; otherwise returns whether
     * the truncated point lies in its visible global rectangle.
     */
    private fun isPointInContent(x: Number, y: Number): Boolean {
        AppMethodBeat.i(41849)
        val rect = Rect()
        val result = lytContent.getGlobalVisibleRect(rect) && rect.contains(x.toInt(), y.toInt())
        AppMethodBeat.o(41849)
        return result
    }

    /**
     * Public so the nested callbacks can call it. It closes open capture activities and logs
     * shoot_video before deciding where to go.
     */
    fun jumpToRecordPage(propsBean: Props?=null, captureAudioModel: CaptureAudioModel?) {
        AppMethodBeat.i(41768)
        CaptureActivityFinisher.finishCaptureActivities()

        var logExtra = mutableMapOf<String, Any?>()
        AppEventLogger.getInstance().trackClick(currentPageName, "shoot_video", sourceName, logExtra)
        // 特别对待剪音乐逻辑
        if (captureAudioModel != null) {

            // The span is endTime minus startTime in milliseconds: 40000 opens the trimmer, 3000
            // only shows a toast, and 12000, 30000 or 0 open MixRecordActivity directly.
            if (captureAudioModel.endTime - captureAudioModel.startTime > 30000) {
                //剪音乐时长大于30s  跳转剪裁页面
                EventBusHolder.getInstance().post(IndexEvent(10))
                DuetSourceEvent.post("playdetail")
                TrimmerRecordingActivity.start(this, captureAudioModel, true)
            } else if (captureAudioModel.endTime - captureAudioModel.startTime > 0 && captureAudioModel.endTime - captureAudioModel.startTime < 5000) {
                //音乐时长小于5s 弹吐司提示
                ToastUtils.showShortRes(R.string.hr)
            } else {
                //直接进入录制
                EventBusHolder.getInstance().post(IndexEvent(11))
                DuetSourceEvent.post("playdetail")
                val intent = Intent(this, MixRecordActivity::class.java)
                intent.putExtra("key_bgm_model", captureAudioModel)
                // The props id travels as a string extra.
                if (propsBean != null) {
                    intent.putExtra("key_props_id", propsBean.propsId.toString())
                }
                intent.putExtra("mix_record_type", 0)
                startActivity(intent)
            }
        } else {
            //p普通的录制
            EventBusHolder.getInstance().post(IndexEvent(11))
            DuetSourceEvent.post("playdetail")
            val intent = Intent(this, MixRecordActivity::class.java)
            if (propsBean != null) {
                intent.putExtra("key_props_id", propsBean.propsId.toString())
            }
            intent.putExtra("mix_record_type", 0)
            startActivity(intent)
        }

        AppMethodBeat.o(41768)
    }

    /**
     * Logs a gift button click with media type defaulting to sm, isEntries taken from the
     * contest's voting flag, and isPollingperiod set to 1 when a promotion id is present.
     */
    private fun logRecordGift() {
        AppMethodBeat.i(41842)
        val isEntries = (presenter().player?.getRecordings()?.contest?.is_voting
                ?: false) && (presenter().player?.getRecordings()?.contest?.is_voting
                ?: false)
        val isPollingPeriod = !TextUtils.isEmpty(presenter().player?.getRecordings()?.contest?.promotion_id)
        val data = generateLogParams()
        TweetTrendLogBean.CREATOR.toParams(data, presenter().getTrendLog())
        val tweetBean = presenter().getTweetContainer()
        val tweetType = tweetBean?.tweetBean?.tweetType ?: "sm"
        data["media_type"] = tweetType
        data["isEntries"] = if (isEntries) 1 else 0
        data["isPollingperiod"] = if (isPollingPeriod) 1 else 0
        AppEventLogger.getInstance().trackClick(currentPageName, "gift_btn", sourceName, data)
        AppMethodBeat.o(41842)
    }

    /**
     * Logs a gift_ranking_gift click when the gift-rank intent action opens the panel.
     */
    private fun logRecordGiftRanking() {
        AppMethodBeat.i(41845)
        val data = generateLogParams()
        TweetTrendLogBean.CREATOR.toParams(data, presenter().getTrendLog())
        AppEventLogger.getInstance().trackClick(currentPageName, "gift_ranking_gift", currentPageName, data)
        AppMethodBeat.o(41845)
    }

    /**
     * Runs before the login check and the toggle, so the event names the action about to happen:
     * an already liked tweet logs unlike. Duration comes from PlayerController for recordings and
     * from PlayerHolder for videos.
     */
    private fun logRecordLike() {
        AppMethodBeat.i(41838)
        val data = generateLogParams()
        val tweetBean = presenter().getTweetContainer()
        val tweetType = tweetBean?.tweetBean?.tweetType ?: "sm"
        data["container_type"] = tweetType
        data["song_id"] = presenter().getTweetContainer()?.tweetBean?.recoding?.song?.id
        when (presenter().getTweetContainer()?.tweetBean?.tweetType) {
            "record" -> data["duration"] = PlayerController.get().getDuration()
            "video" -> data["duration"] = PlayerHolder.getPlayerInstance().duration
        }
        TweetTrendLogBean.CREATOR.toParams(data, presenter().getTrendLog())
        data["data_source"] = PageTracker.instance.buildPathString()
        AppEventLogger.getInstance()
            .trackClick(currentPageName, if (presenter().getTweetContainer()?.tweetBean?.isLiked == true) "unlike" else "like", sourceName, data)
        AppMethodBeat.o(41838)
    }

    /**
     * Logs a share click with the page path as data_source, before the share info request starts.
     */
    private fun logRecordShare() {
        AppMethodBeat.i(41840)
        val data = generateLogParams()
        TweetTrendLogBean.CREATOR.toParams(data, presenter().getTrendLog())
        data["data_source"] = PageTracker.instance.buildPathString()
        AppEventLogger.getInstance().trackClick(currentPageName, "share", sourceName, data)
        AppMethodBeat.o(41840)
    }

    /**
     * Opens the bgm recording video page for sourceName without a time window, unlike
     * toBgmRecordingVideoActivity.
     */
    private fun onClickRecordingJoined() {
        AppMethodBeat.i(41745)
        BgmRecordingVideoActivity.open(this, presenter().sourceName ?: "", null)
        AppMethodBeat.o(41745)
    }

    /**
     * Logs a sound click. A recording opens its song detail; a video opens the bgm recording page
     * for the bgm's smId, or for the tweet id when the first video has no bgm.
     */
    private fun onClickSongName() {
        AppMethodBeat.i(41752)
        val data = mutableMapOf<String, Any?>()
        TweetTrendLogBean.CREATOR.toParams(data, presenter().getTrendLog())
        data.putAll(generateLogParams())
        AppEventLogger.getInstance().trackClick(currentPageName, "sound", sourceName, data)
        presenter()?.let { presenter ->
            presenter.getTweetContainer()?.tweetBean?.let { tweetBean ->
                when (tweetBean.tweetType) {
                    "record" ->
                        tweetBean.recoding?.song?.let { song ->
                            ActivityJumpUtil.openSongDetail(this, song.title, song.id)
                        }
                    "video" ->
                        tweetBean.videos?.let { videos ->
                            videos.getOrNull(0)?.videoBgmBean?.let { bgm ->
                                toBgmRecordingVideoActivity(bgm.smId.toString())
                            } ?: tweetBean.tweetId?.let {
                                // Reached only when the first video has no bgm bean, because the
                                // call above returns Unit and so stops the elvis.
                                toBgmRecordingVideoActivity(it)
                            }
                        }
                }
            }
        }
        AppMethodBeat.o(41752)
    }

    /**
     * Opens the bgm recording page keyed by sourceName, with the time window taken from the
     * tweet's first video.
     */
    private fun onClickUseNum() {
        AppMethodBeat.i(41866)
        toBgmRecordingVideoActivity(presenter().sourceName ?: "")
        AppMethodBeat.o(41866)
    }
    /**
     * 录唱
     */
    private fun onRecordClick() {
        AppMethodBeat.i(41822)
        // A video tweet always goes to startDownloadAndCapture. Otherwise a present player wins
        // over the tweet's own recording.
        if (presenter().getTweetContainer()?.tweetBean?.tweetType == "video") {
            //视频
            presenter().getTweetContainer()?.tweetBean?.let {
                startDownloadAndCapture(it)
            }
        } else if (presenter().player != null) {
            //音频
            presenter().player?.getRecordings()?.let {
                // Keeps the recording's own rInfo and falls back to the wake-up rInfo only when it
                // is missing.
                it.rInfo = presenter().player?.getRecordings()?.rInfo ?: rInfo
            }
            //如果来自乐队的歌曲（即来源是乐队的歌）
            if (PlayMode.logRecord?.source.equals("collab")) {
                RecorderServiceLocator.initPageSourceAndIndex(PlayMode.logRecord?.page, PlayMode.logRecord?.source ?: "", -1)
                RecordingDispatcher.startRecording(
                    this, presenter().player?.getRecordings(),
                    -1, LogPageInfo()
                )
            } else { //如果是普通音频
                RecorderServiceLocator.initPageSourceAndIndex(getCurrentPageName(), getSourceName() ?: "", -1)
                // Only the normal branch stamps duetSource onto the recording.
                presenter().player?.getRecordings()?.duetSource = duetSource
                RecordingDispatcher.startRecording(
                    this, presenter().player?.getRecordings(),
                    -1, this
                )
            }
        } else if (presenter().getTweetContainer()?.tweetBean?.tweetType == "record") {
            //录唱作品
            RecorderServiceLocator.initPageSourceAndIndex(getCurrentPageName(), getSourceName() ?: "", -1)
            RecordingDispatcher.startRecording(
                this, presenter().getTweetContainer()?.tweetBean?.recoding,
                -1, this
            )
        }
        AppMethodBeat.o(41822)
    }

    /**
     * 刷新评论列表
     */
    private fun refreshCommentFragment() {
        AppMethodBeat.i(41713)
        // Replaces whatever sits in the comment container and tags it with the class's simple
        // name, which onDataChanged uses to find it. The id falls back from tweet id to sourceName
        // to an empty string, and commitAllowingStateLoss lets this run after state has been
        // saved.
        supportFragmentManager.beginTransaction().replace(
            R.id.bv1,
            ContentCommentFragment.newInstance(
                presenter().getTweetContainer()?.tweetBean?.tweetId ?: presenter().sourceName ?: "",
                presenter().getTrendLog(), presenter().getTweetContainer()?.tweetBean?.tweetType, getSourceName() ?: "", presenter().getTweetContainer()?.tweetBean?.grade, presenter().getTweetContainer()?.tweetBean?.isPublic,
                isFromNewDetail = true
            ).apply {
                logParams = generateLogParams()
                this@ContentActivity.presenter().getTweetContainer()?.tweetBean?.userId?.let(this::setUserId)
            }, ContentCommentFragment::class.java.simpleName
        ).commitAllowingStateLoss()
        AppMethodBeat.o(41713)
    }

    /**
     * 重置转换变量
     */
    private fun resetTransform() {
        AppMethodBeat.i(41856)
        // Restores the coordinator layout after the spring-back in settledTransform.
        lytCoord.alpha = 1.0f
        lytCoord.scaleX = 1.0f
        lytCoord.scaleY = 1.0f
        lytCoord.translationX = 0.0f
        lytCoord.translationY = 0.0f
        AppMethodBeat.o(41856)
    }

    /**
     * 设置播放器高度
     * @param w 原始宽
     * @param h 原始高
     */
    private fun setPlayAreaHeight(w: Float, h: Float) {
        AppMethodBeat.i(41697)
        // A zero width or height leaves the current height untouched.
        if (w == 0f || h == 0f) {
            AppMethodBeat.o(41697)
            return
        }
        val screenWidth = DeviceInfoUtils.getScreenWidth()
        // Height over width is capped at 0.8888889. On a 1080-wide screen, 1920 by 1080 gives
        // 0.5625 and 607 pixels, while 720 by 1280 gives 1.78, capped to 960. After the cap the
        // ratio is never above 1, so the extra dimension is added in both cases.
        val ratio = (h / w).coerceAtMost(0.8888889f)
        val realHeight = screenWidth * ratio
        val height = realHeight.toInt() + if (ratio <= 1f) ResourceUtils.getDimension(R.dimen.a1i).toInt() else 0
        lytContent.setHeight(height)
        AppMethodBeat.o(41697)
    }

    /**
     * 设置遮罩图片
     */
    private fun setShutterImg(coverImgUrl: String?) {
        AppMethodBeat.i(41706)
        // An empty or null url does nothing. The load goes through the application context, so the
        // request is not tied to this activity's lifecycle.
        if (!TextUtils.isEmpty(coverImgUrl)) {
            GlideHelper.withContext(CommonUtils.getAppContext())
                .asBitmap()
                .set(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(App.INSTANCE, 2))
                .load(coverImgUrl)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(CommonUtils.getAppContext(), 25, 4)))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                    ) {
                        AppMethodBeat.i(41645)
                        // A ready player means playback has begun, so the cover is faded instead
                        // of shown. Otherwise the blurred bitmap is shown, and faded at once if
                        // the controller is already playing.
                        if (PlayerHolder.getPlayerInstance().isReady()) {
                            runOnUiThread {
                                AppMethodBeat.i(41646)
                                hideShutter()
                                AppMethodBeat.o(41646)
                            }
                        } else {
                            showShutter()
                            coverView.setImageBitmap(resource)
                            if (PlayerController.get().isPlaying()) {
                                runOnUiThread {
                                    AppMethodBeat.i(41648)
                                    hideShutter()
                                    AppMethodBeat.o(41648)
                                }
                            }
                        }
                        AppMethodBeat.o(41645)
                    }
                })
        }
        AppMethodBeat.o(41706)
    }



    /**
     * 归位转换动画
     */
    private fun settledTransform(startVal: Float, endVal: Float, horizontal: Boolean) {
        AppMethodBeat.i(41855)
        // The flag selects the screen height when true, the same choice slitherTransform makes
        // with the flag this method passes on to it.
        val mainScreenLength = if (horizontal) DisplayUtils.getScreenHeight() else DisplayUtils.getScreenWidth()
        val delta = endVal - startVal
        val percentage =  delta/mainScreenLength
        // Past 60 percent the page closes. A delta of 1300 over 1920 is 0.68, so scale animates
        // from 1 - 1300/3/1920 = 0.77 to 0 in 200 ms, with alpha at its square root, and then
        // finishes. A negative delta never passes this test and springs back.
        if (percentage > 0.6) {
            ValueAnimator.ofFloat(1 - abs(delta / 3 / mainScreenLength), 0f)
                .setDuration(200).apply {
                    addUpdateListener {
                        AppMethodBeat.i(41728)
                        val scale = it.animatedValue as Float
                        lytCoord.alpha = sqrt(scale)
                        lytCoord.setScale(scale, scale)
                        AppMethodBeat.o(41728)
                    }
                    addAnimatorListener(onEnd = {
                        AppMethodBeat.i(41731)
                        finish()
                        AppMethodBeat.o(41731)
                    })
                    start()
                }
        } else {
            // The spring-back animates the fraction to 0, replaying slitherTransform at each step,
            // and then resets the transform.
            ValueAnimator.ofFloat(percentage, 0f).apply {
                addAnimatorListener(onEnd = {
                    AppMethodBeat.i(41733)
                    resetTransform()
                    AppMethodBeat.o(41733)
                })
                addUpdateListener {
                    AppMethodBeat.i(41730)
                    val current = (it.animatedValue as Float) * mainScreenLength
                    slitherTransform(startVal, current + startVal, horizontal)
                    AppMethodBeat.o(41730)
                }
                start()
            }
        }
        AppMethodBeat.o(41855)
    }

    /**
     * 显示下载对话框
     */
    private fun showAllDownloadDialog() {
        AppMethodBeat.i(41816)
        // A confirm dialog comes first. The positive button shows a blocking loading dialog and
        // requests share info; when the result arrives, success or not, it dismisses the loading
        // dialog, logs the download and calls download().
        SMAlertDialog.Builder(this).run {
            setTitleFromRes(R.string.czl)
            setMessage(getString(R.string.a6n))
            setNegativeButton(getString(R.string.h5))
            setPositiveButton(getString(R.string.a6k))
            setNegativeListener { dialog, _ -> dialog.dismiss() }
            setPositiveListener(object : SMAlertDialog.OnButtonClickListener {
                override fun onClick(dialog: SMAlertDialog, type: ButtonType) {
                    AppMethodBeat.i(41716)
                    val pDialog = OptionDialogController(this@ContentActivity)
                    pDialog.showDialogWithTouchOutside(false)
                    addDispose(
                        ShareHelper.requestShareInfo(presenter().sourceName ?: "",
                            presenter().getTweetContainer()?.tweetBean?.tweetType,
                            presenter().getTweetContainer()?.tweetBean?.user?.stageName,
                            object : ShareCallback {
                                override fun onResult(success: Boolean) {
                                    AppMethodBeat.i(41715)
                                    pDialog.dismissDialog()
                                    //记录下载行为
                                    AppEventLogger.getInstance().trackClick(
                                        "download_tips_dialog", "download",
                                        StateManager.getInstance().currentSourceName, mutableMapOf<String, Any>()
                                    )
                                    download()
                                    AppMethodBeat.o(41715)
                                }
                            }).let { (it as DisposableCacheObserver<*>).disposable }
                    )
                    AppMethodBeat.o(41716)
                }
            })
            show()
            // The show is logged right after show is called.
            AppEventLogger.getInstance().trackShow(
                "download_tips_dialog", "download",
                StateManager.getInstance().currentSourceName,mutableMapOf<String, Any>()
            )
        }
        AppMethodBeat.o(41816)
    }
    private fun showCommentDialog() {
        AppMethodBeat.i(41834)
        // The sm_type that generateLogParams puts in this map is reused as the input's smdType.
        val param = generateLogParams()
        val commentNumber = presenter().getTweetContainer()?.tweetBean?.commentNum
        param["comment_count"] = commentNumber
        param["data_source"] = PageTracker.instance.buildPathString()
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "comment", getSourceName(), param)
        supportFragmentManager?.let {
            InputCommentFragment.newInstance(
                presenter().sourceName ?: "",
                bean = presenter().getTrendLog(),
                containerType = presenter().getTweetContainer()?.tweetBean?.tweetType,
                isNewContent = true,
                smdType = param["sm_type"] as? String?,
                authorId = presenter().getTweetContainer()?.tweetBean?.userId
            ).showAllowingStateLoss(it, InputCommentFragment::class.java.simpleName)
        }
        AppMethodBeat.o(41834)
    }

    /**
     * Reached from onClickDownload once five downloads are counted. It only informs the user and
     * logs download_fail with reason download_count_limit.
     */
    private fun showDownloadLimitDialog() {
        AppMethodBeat.i(41819)
        val builder = SMAlertDialog.Builder(this)
        builder.setTitleRes(R.string.a6i)
        builder.setMessage(getString(R.string.a6f))
        builder.setPositiveButton(getString(R.string.alq))
        builder.setPositiveListener(DialogDismissListener)
        builder.show()
        val param = LinkedHashMap<String, Any?>()
        param["reason"] = "download_count_limit"
        AppEventLogger.getInstance().trackClick("download_tips_dialog", "download_fail", StateManager.getInstance().currentSourceName, param)
        AppMethodBeat.o(41819)
    }

    private fun showPlayerLoading() {
        AppMethodBeat.i(41698)
        playLoadView.visibility = View.VISIBLE
        AppMethodBeat.o(41698)
    }

    private fun showShutter() {
        // Opaque and visible is the state hideShutter requires before it fades the cover.
        AppMethodBeat.i(41701)
        coverView.run {
            alpha = 1.0f
            visibility = View.VISIBLE
        }
        AppMethodBeat.o(41701)
    }

    // Fades, shrinks and moves the content along with a drag gesture
    private fun slitherTransform(start: Float, current: Float, vertical: Boolean) {
        AppMethodBeat.i(41851)
        // Dragging from 0 to 600 vertically on a 1920-high screen gives a translation of 200, a
        // fraction of 0.104, scale 0.896 and alpha 0.947.
        val translate = (current - start) / 3
        val percentage = translate / if (vertical) {
            DisplayUtils.getScreenHeight()
        } else {
            DisplayUtils.getScreenWidth()
        }
        val scale = 1 - abs(percentage)
        lytCoord.alpha = sqrt(scale.toDouble()).toFloat()
        lytCoord.setScale(scale, scale)
        if (vertical) {
            lytCoord.translationY = translate
        } else {
            lytCoord.translationX = translate
        }
        AppMethodBeat.o(41851)
    }

    /**
     * Starts the capture flow for a video tweet; a tweet without a first video returns at once.
     */
    private fun startDownloadAndCapture(tweetBean: TweetBean) {
        AppMethodBeat.i(41764)
        val video = tweetBean.videos?.getOrNull(0) ?: run {
            AppMethodBeat.o(41764)
            return
        }
        // The first match wins: own template id above 0, then video template id above 0, then a
        // first props entry, then background music. Only the first and third branches return a
        // dialog here; the last branch shows its own.
        val downloadListener: BaseDialogFragment? = when {
            (video.videoSelfTpl?.tplId ?: 0L) > 0L -> {
                CaptureFacade.createTplDialog(
                    video.videoSelfTpl?.tplId ?: 0L,
                    video.videoSelfTpl,
                    object : CaptureTplListener {
                        override fun onProgress(msg: String, progress: Int) {
                            AppMethodBeat.i(41681)
                            // Progress values 1 and 2 both open MixRecordActivity; any other value
                            // shows a toast.
                            if (progress == 1) {
                                val intent = Intent(this@ContentActivity, MixRecordActivity::class.java)
                                intent.putExtra("mix_record_type", 0.toString())
                                startActivity(intent)
                            } else if (progress == 2) {
                                val intent = Intent(this@ContentActivity, MixRecordActivity::class.java)
                                intent.putExtra("mix_record_type", 0.toString())
                                startActivity(intent)
                            } else {
                                ToastUtils.showShort(ResourceUtils.getString(R.string.hq))
                            }
                            AppMethodBeat.o(41681)
                        }

                        override fun onTplSelected(model: GroupTplBean, tplKey: String) {
                            AppMethodBeat.i(41677)
                            val intent = Intent(this@ContentActivity, MixRecordActivity::class.java)
                            intent.putExtra("mix_record_type", 0.toString())
                            // The template path adds mode 6 and the chosen group with its version.
                            intent.putExtra("mode", 6.toString())
                            val groupModel = CaptureGroupModel(model.tplId, tplKey ?: "")
                            groupModel.version = model.tplVersion
                            intent.putExtra("capture_group_model", groupModel)
                            startActivity(intent)
                            AppMethodBeat.o(41677)
                        }
                    })
            }
            (video.videoTpl?.tplId ?: 0L) > 0L -> {
                val tweetUnDownloadResultDialog =
                    DialogUtils.createTextDialog(
                        this,
                        null,
                        ResourceUtils.getString(R.string.a69),
                        ResourceUtils.getString(R.string.d1d),
                        DismissDialogListener2
                    )
                // This branch only shows a text dialog and opens no capture.
                tweetUnDownloadResultDialog?.show()
                null
            }
            (video.propsList?.getOrNull(0)) != null -> {
                video.propsList?.getOrNull(0)?.let {
                    CaptureFacade.createPropsDialog(
                        it,
                        RecordDownloadStatusListener(it, this, tweetBean)
                    )
                }
            }
            else -> {
                // The schema is the bgm tweet id, or 0 when there is none.
                val schema = video.videoBgmBean?.tweetBean?.tweetId ?: "0"
                var startTime = 0L
                // Without bgm the window is the whole video, so 15 seconds gives 0 to 15000.
                var endTime = if (video.videoBgmBean == null) (video.duration ?: 0) * 1000L else 0L
                if (video.videoBgmBean != null) {
                    when (video.videoBgmBean?.tweetBean?.tweetType) {
                        "record" -> {
                            val offsetTime = video.videoBgmBean?.tweetBean?.recoding?.lyricStartOffsetTime ?: 0L
                            // A recording bgm uses its lyric window minus the lyric start offset:
                            // 40000 to 70000 with offset 10000 gives 30000 to 60000.
                            startTime = (video.videoBgmBean?.lyricStart ?: 0L) - offsetTime
                            endTime = (video.videoBgmBean?.lyricEnd ?: 0L) - offsetTime
                        }
                        "video" -> {
                            // A video bgm spans the whole bgm video from start 0.
                            endTime = (video.videoBgmBean?.tweetBean?.videos?.getOrNull(0)?.duration
                                ?: 0) * 1000L
                        }
                    }
                }
                // Boxed in Ref.LongRef because ShareRecordingCallback takes the window as LongRef
                // values.
                val startRef = Ref.LongRef().apply { element = startTime }
                val endRef = Ref.LongRef().apply { element = endTime }
                val dialog = when {
                    video.videoBgmBean?.tweetBean != null -> {
                        when (video.videoBgmBean?.tweetBean?.tweetType) {
                            "video" -> {
                                video.videoBgmBean?.tweetBean?.videos?.getOrNull(0)?.let {
                                    CaptureFacade.createUrlsDialog(
                                        schema,
                                        arrayListOf(it.bgmUrl ?: ""),
                                        VideoRecordCallback(it, schema, startRef, this, tweetBean)
                                    )
                                }
                            }
                            "record" -> {
                                video.videoBgmBean?.tweetBean?.recoding?.let {
                                    // The urls go bgm first and lyric second, the order
                                    // ShareRecordingCallback reads them in.
                                    CaptureFacade.createUrlsDialog(
                                        schema,
                                        arrayListOf(it.recording.bgmUrl ?: "", it.song.lyric_url ?: ""),
                                        ShareRecordingCallback(
                                            it,
                                            it.lyricStartOffsetTime,
                                            schema,
                                            startRef,
                                            endRef,
                                            this,
                                            tweetBean
                                        )
                                    )
                                }
                            }
                            else -> null
                        }
                    }
                    else -> {
                        // With no bgm tweet, the video's own bgm url is fetched under the tweet's
                        // id.
                        CaptureFacade.createUrlsDialog(
                            tweetBean.tweetId,
                            arrayListOf(video.bgmUrl ?: ""),
                            TweetRecordCallback(video, startRef, this, tweetBean)
                        )
                    }
                }
                // A bgm tweet of any type other than video or record leaves dialog null, and
                // nothing is shown.
                dialog?.let {
                    supportFragmentManager?.let { it1 ->
                        it.showAllowingStateLoss(it1, it.getTag())
                    }
                }
                null
            }
        }
        // Shows the template or props dialog from the first or third branch under its own tag.
        downloadListener?.let {
            supportFragmentManager?.let { it1 ->
                it.showAllowingStateLoss(it1, it.getTag())
            }
        }
        AppMethodBeat.o(41764)
    }

    /**
     * Same reporting as LogPageInfo: page and source from PlayMode.logRecord, or empty strings.
     */
    private class PlayerLogSourceProvider : PageSourceProvider {
        override fun getCurrentPageName(): String {
            return PlayMode.logRecord?.page ?: ""
        }

        override fun getSourceName(): String {
            return PlayMode.logRecord?.source ?: ""
        }
    }

    /**
     * Opens the bgm recording page with a millisecond window built from the tweet's first video
     * and its bgm, computed the same way as in startDownloadAndCapture.
     */
    private fun toBgmRecordingVideoActivity(smId: String) {
        val videoRespBean = presenter().getTweetContainer()?.tweetBean?.videos?.getOrNull(0)
        //录制信息
        val bgmTweet = videoRespBean?.videoBgmBean
        var startTime = 0L
        // The default window is the whole video, so 20 seconds gives 0 to 20000.
        var endTime = videoRespBean?.duration?.times(1000L) ?: 0L
        if (videoRespBean != null && bgmTweet != null) {
            if (bgmTweet.tweetBean?.tweetType == "record") {
                //录制视频是有时间剪切的，这里减去歌词起始偏移
                val bgmCutTime = bgmTweet.tweetBean?.recoding?.lyricStartOffsetTime ?: 0L
                startTime = (bgmTweet.lyricStart?.toLong() ?: 0L) - bgmCutTime
                endTime = (bgmTweet.lyricEnd ?: 0L) - bgmCutTime
            } else if (bgmTweet.tweetBean?.tweetType == "video") {
                val bgmVideo = bgmTweet.tweetBean?.videos?.getOrNull(0)
                endTime = bgmVideo?.duration?.times(1000L) ?: 0L
            } else {
                // A bgm of any other type gives an end of 0.
                endTime = 0L
            }
        }
        BgmRecordingVideoActivity.open(this, smId, null, startTime, endTime)
    }

    /**
     * These getters give the share flow the Facebook registry and the current share callback
     * through ShareCallbackProvider.
     */
    override fun getCallbackManager(): CallbackManager = callbackManager
    override fun getShareCallback(): FacebookCallback<Sharer.Result> = shareCallback

    // 去掉信息区后的内容高宽比大于 4:3 时才联动
    override fun canCoordinate(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // A dependency 1080 wide and 1800 tall with a 300-high info view gives 1500 / 1080 = 1.39,
        // above 4:3, so the views coordinate. At 1700 tall the value is 1.30 and they do not.
        return (dependency.height - tweetInfoView.measuredHeight) * 1.0 / dependency.width > 1.3333333333333333
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onContentChanged() {
        super.onContentChanged()
        contentContainer.setWarningClickListener {
            presenter().refreshContent()
        }
        contentContainer.setOnInterceptTouchListener(gestureHelper)
        lytAppbar.addOnOffsetChangedListener(this)
        eleHeader.elementListener = this
        (lytAction.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
            (behavior as? ActionBehavior)?.lookup = this@ContentActivity
        }
        eleAction.listener = this
        (lytAppbar.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
            (behavior as? FixAppBarLayoutBounceBehavior)?.run {
                setDragCallback(AppBarDragCallback())
            }
        }
        // Builds the comment list early only when a container is already available, and records
        // sourceName in lastTweetId for onDataChanged to compare with the tweet id.
        if (!presenter().sourceName.isNullOrEmpty() && presenter().getTweetContainer() != null) {
            refreshCommentFragment()
            lastTweetId = presenter().sourceName
        }
        imbRecord.setOnClickListener {
            onRecordClick()
        }
        tweetInfoView.setPlayContentOperatCallback(playContentOperatCallback)
    }

    override fun finishActivity() {
        finish(false)
    }

    fun initGiftController(mediaSrcEntity: MediaItem?) {
        // Passes the media item, or null, to the gift controller; before the controller exists,
        // this does nothing.
        mGiftViewController?.setRecording(mediaSrcEntity)
    }

    override fun jumpCollabPage(recording: Recordings) {
        CollabListActivity.start(this, recording)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to the Facebook registry after the base handling.
        getCallbackManager().onActivityResult(requestCode, resultCode, data)
    }

    override fun onAvatarClick(view: View, index: Int, user: UserModel?): Boolean {
        // Only ranked avatars, with index above 0, are logged; the method returns false in every
        // case.
        if (index > 0) {
            val map = generateLogParams()
            map["ranking_index"] = index
            AppEventLogger.getInstance().trackClick(getCurrentPageName(), "gift_ranking_user", getSourceName(), map)
        }
        return false
    }

    override fun onBackClick(view: View): Boolean {
        // The header back button takes the same path as the system back key.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // goBackPage runs before the base call, so the home page or profile it opens starts while
        // this page finishes.
        goBackPage()
        super.onBackPressed()
    }

    override fun onClickComment() {
        if (presenter().getTweetContainer()?.tweetBean == null) {
            if (presenter().getTweetContainer()?.tweetBean?.userId != UserManager.getCurrentUserId()) {
                if (presenter().getTweetContainer()?.tweetBean?.commentStatus == 2) {
                    ToastUtils.toast(R.string.bg_)
                }
                return
            }
        }
        // Login comes first, and the comment input opens only when the result is true.
        // CommentHelper events from onCreate and checkNeedAutoShowComment also come here.
        RxTempUserHelper(this).requestLoginStatus(false, LoginConfig.googleLoginText).subscribe {
            if (it) {
                showCommentDialog()
            }
        }
    }

    override fun onClickDownload(allowDownload: Boolean) {
        if (allowDownload) {
            // Five is the limit: a stored count of 4 opens the confirm dialog, while 5 or more
            // opens the limit dialog. allowDownload false does nothing.
            if (AppPreferences.getDownloadCount() < 5) {
                showAllDownloadDialog()
            } else {
                showDownloadLimitDialog()
            }
        }
    }

    override fun onClickGift(needLog: Boolean) {
        // The panel toggles only when the gift controller has a recording and the tweet is a
        // recording. needLog is false when the gift-rank intent action opens the panel.
        if (mGiftViewController?.hasRecording() == true) {
            if (presenter().getTweetContainer()?.tweetBean?.tweetType != "record") {
                return
            }
            mGiftViewController?.toggleGiftPanel()
            if (needLog) {
                logRecordGift()
            }
        }
    }

    override fun onClickLike() {
        // Without a network the method stops here with a toast. The like is logged before the
        // login check, so a declined login still leaves a log entry.
        if (!NetworkUtils.isNetworkAvailable(QuasaToApplication.getAppContext())) {
            ToastUtils.toast(R.string.feed_bh4)
            return
        }
        logRecordLike()
        RxTempUserHelper(this).requestLoginStatus(false, LoginConfig.facebookLoginText).subscribe {
            if (it) {
                changeLikeState()
            }
        }
    }

    override fun onClickShare() {
        logRecordShare()
        // A loading dialog blocks the page until share info returns. The share dialog then opens
        // whatever the outcome, provided the activity is still alive.
        val loadingDialog = OptionDialogController(this)
        loadingDialog.showDialogWithTouchOutside(false)
        val tweetId = presenter().sourceName
        val stageName = presenter().getTweetContainer()?.tweetBean?.user?.stageName
        val tweetType = presenter().getTweetContainer()?.tweetBean?.tweetType
        addDispose((ShareHelper.requestShareInfo(tweetId ?: "", tweetType, stageName, object : ShareCallback {
            override fun onResult(success: Boolean) {
                loadingDialog.dismissDialog()
                if (ActivityUtils.isActivityAlive(this@ContentActivity)) {
                    ShareLauncher.showSmShareDialog(
                        supportFragmentManager,
                        presenter().sourceName ?: "",
                        presenter().getTweetContainer()?.tweetBean,
                        false,
                        true,
                        trendBean = presenter().getTrendLog(),
                        shareCallbackProvider = this@ContentActivity
                    )
                }
            }
        }) as DisposableCacheObserver<*>).disposable)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(41686)
        // Wake-up info is read from the intent before super.onCreate.
        rInfo = WakeupHelper.getWakeupInfo(intent)
        super.onCreate(savedInstanceState)
        // Must exist before setContentView, whose onContentChanged passes it to contentContainer.
        gestureHelper = GestureDispatcher(this, this, false)
        // The presenter receives the intent and the wake-up tweet id before the layout is set and
        // initPlayArea runs.
        presenter().intent = intent
        presenter().setTweetId(rInfo)
        duetSource = intent.getStringExtra("duet_source") ?: PlayMode.duetSource ?: ""
        EventBusHolder.getInstance().post(IndexEvent(0))
        setContentView(R.layout.dg)
        initPlayArea()
        changeStatusViewColor(true)
        presenter().dismissAd()

        // Each CommentHelper event on the bus opens the comment flow on the main thread; the
        // subscription is kept with addDispose.
        EventBusHolder.getInstance().observe(CommentHelper::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    AppMethodBeat.i(41639)
                    onClickComment()
                    AppMethodBeat.o(41639)
                }?.let { addDispose(it) }
        AppMethodBeat.o(41686)
    }

    /**
     * Called with each tweet container. It refreshes the views, builds the gift views once,
     * decides on auto comment, rebuilds comments for a new tweet id, creates or updates the play
     * fragment and then starts playback.
     */
    override fun onDataChanged(tweetContainerBean: TweetContainerBean) {
        AppMethodBeat.i(41734)
        // Keeps the tweet's own rInfo and fills it from the wake-up rInfo only when missing.
        tweetContainerBean.tweetBean?.rInfo = tweetContainerBean.tweetBean?.rInfo ?: rInfo
        eleHeader.setData(tweetContainerBean)
        eleAction.setTweetBean(tweetContainerBean.tweetBean)
        if (tweetContainerBean.tweetBean?.tweetType != "video") {
            if (mGiftViewController == null) {
                // The gift views are inflated one second later
                addDispose(Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            AppMethodBeat.i(41668)
                            // Checked again inside the timer, because two data updates within a
                            // second each schedule one; only the first creates the controller.
                            if (mGiftViewController == null) {
                                vsGift.inflate()
                                vsGiftHistory.inflate()
                                mGiftViewController = PlayDetailGiftPresenter(this@ContentActivity, findViewById<GiftHistoryPlayView>(R.id.bhe),
                                        findViewById<GiftRealtimePlayView>(R.id.bhf), findViewById<GiftBigPlayView>(R.id.bhd), this@ContentActivity)
                                mGiftViewController?.setPageInfo(this@ContentActivity.getCurrentPageName(), this@ContentActivity.getSourceName())
                                mGiftViewController?.setDismissListener(this@ContentActivity)
                                mGiftViewController?.setRechargeListener(this@ContentActivity)
                            }
                            val currentPlayer = PlayerFacade.currentPlayer()
                            // The gift controller gets the current player only when that player's
                            // media id matches the presenter's smId, and null otherwise.
                            if (currentPlayer?.mediaId == presenter().getSmId()) {
                                initGiftController(PlayerFacade.currentPlayer())
                            } else {
                                initGiftController(null)
                            }
                            AppMethodBeat.o(41668)
                        })
            } else {
                val currentPlayer = PlayerFacade.currentPlayer()
                if (currentPlayer?.mediaId == presenter().getSmId()) {
                    initGiftController(PlayerFacade.currentPlayer())
                } else {
                    initGiftController(null)
                }
            }
        }
        // pendant
        initPendantView(tweetContainerBean.tweetBean)
        // A private tweet seen by anyone other than its author only shows a toast. The author, or
        // anyone viewing a public tweet, goes on to the auto comment check.
        if (!(tweetContainerBean.tweetBean?.isPublic ?: false)) {
            if (tweetContainerBean.tweetBean?.userId != UserManager2.getCurrentUserId()) {
                ToastUtils.showShortRes(R.string.bzj)
            } else {
                checkNeedAutoShowComment()
            }
        } else {
            checkNeedAutoShowComment()
        }

        checkNeedScrollToComment()
        // A new tweet id rebuilds the comment list; the same id keeps the existing one.
        if (lastTweetId == null || lastTweetId != tweetContainerBean.tweetBean?.tweetId) {
            tweetContainerBean.tweetBean?.tweetId?.let {
                lastTweetId = it
                refreshCommentFragment()
            }
        }
        (this@ContentActivity.supportFragmentManager.findFragmentByTag(ContentCommentFragment::class.java.simpleName) as? ContentCommentFragment)?.setUserId(tweetContainerBean.tweetBean?.userId)
        tweetContainerBean.tweetBean?.apply {
            tweetInfoView.setTweetBeanInfo(this)
            // For a recording the reason is the reason extra, else the trend log's rInfo; for a
            // video it is the reason extra; for any other type it is empty.
            val reason = if (this.tweetType == "record") {
                intent.getStringExtra("reason") ?: PlayMode.trendLog?.rInfo
            } else if (this.tweetType == "video") {
                intent.getStringExtra("reason")
            } else ""
            // First data for the fragment slot: logs the visit with duet_source and picks the
            // fragment and record button icon by type. For recordings, the icon depends on whether
            // the recording is a collab invite.
            if (fmContent == null) {
                val logData = generateLogParams()
                logData["duet_source"] = duetSource
                AppEventLogger.getInstance().trackVisit(getCurrentPageName(), null, getSourceName(), logData)
                when (this.tweetType) {
                    "record" -> {
                        if (this.recoding?.recording?.isCollabInvite() == true) {
                            imbRecord.setImageResource(R.drawable.a6y)
                        } else {
                            imbRecord.setImageResource(R.drawable.b40)
                        }
                        fmContent = RecordingScreenFragment()
                    }
                    "video" -> {
                        imbRecord.setImageResource(R.drawable.b42)
                        fmContent = VideoScreenFragment()
                    }
                }
                (fmContent as PlayContentView).setPlayContentOperatCallback(playContentOperatCallback)
                (fmContent as PlayContentView).setTweetBean(this, RecordingVoteBean(), reason ?: "", presenter().getTrendLog() ?: TweetTrendLogBean())
                imbRecord.visibility = View.VISIBLE

                fmContent?.let {
                    supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.bu4, it)
                            .commitAllowingStateLoss()
                }
            } else {
                // Later data reuses the fragment and only sends it the new tweet with an empty
                // vote bean.
                if (fmContent is PlayContentView) {
                    (fmContent as PlayContentView).setTweetBean(this, RecordingVoteBean(), reason ?: "", presenter().getTrendLog() ?: TweetTrendLogBean())
                }
            }

            // Playback starts after the fragment has its tweet.
            presenter().startPlayback()
            if (presenter().intent != null && TextUtils.equals("action_gift_rank", presenter().intent.action)) {
                // action_handled is written into the presenter's intent, so later onDataChanged
                // calls for the same intent skip the gift-rank handling.
                if (!presenter().intent.getBooleanExtra("action_handled", false)) {
                    presenter().intent.putExtra("action_handled", true)
                    logRecordGiftRanking()
                    onClickGift(false)
                }
            }
        }
        AppMethodBeat.o(41734)
    }

    override fun onDestroy() {
        AppMethodBeat.i(41777)
        // With a default of 2, only an explicit swipe_finish_flag of 1 resets the swipe
        // preference.
        if (intent?.getIntExtra("swipe_finish_flag", 2) == 1) {
            AppPreferences.setSwipeFinish(false)
        }
        if (fmContent != null && fmContent is PlayContentView) {
            (fmContent as PlayContentView).recordPlayerPageFinish()
        }
        pendantListView.release()
        // Clears pending posts, such as the delayed gift init, before super.onDestroy.
        mDelayedHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
        // The gift controller is released after super.onDestroy and then dropped.
        mGiftViewController?.apply {
            release()
            mGiftViewController = null
        }
        AppMethodBeat.o(41777)
    }

    override fun onDismiss() {
        AppMethodBeat.i(41830)
        mGiftDismiss = true
        // Likes refresh on dismissal only after a gift was sent and while no lottery dialog has
        // been shown; a send followed by a dismissal refreshes here.
        if (mGiftSendComplete && !mShowLotteryDialog) {
            presenter().refreshLike()
        }
        AppMethodBeat.o(41830)
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        AppMethodBeat.i(41916)
        val handled = super<GestureDispatcher.HandyGestureListener>.onDoubleTap(event)
        AppMethodBeat.o(41916)
        return handled
    }

    override fun onDoubleTapEvent(event: MotionEvent): Boolean {
        AppMethodBeat.i(41919)
        val handled = super<GestureDispatcher.HandyGestureListener>.onDoubleTapEvent(event)
        AppMethodBeat.o(41919)
        return handled
    }

    override fun onDown(event: MotionEvent): Boolean {
        AppMethodBeat.i(41792)
        // Puts the pivot at the centre, so the scaling in slitherTransform and settledTransform
        // shrinks toward the middle; it returns false.
        lytCoord.setPivot(lytCoord.width / 2.0f, lytCoord.height / 2.0f)
        AppMethodBeat.o(41792)
        return false
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        AppMethodBeat.i(41922)
        val handled = super<GestureDispatcher.HandyGestureListener>.onFling(e1, e2, velocityX, velocityY)
        AppMethodBeat.o(41922)
        return handled
    }

    override fun onFollowChanged(user: UserModel?, result: Boolean) {
        // Logs the follow result with the follower and target ids, then leaves it to LoginGuide
        // whether to show a follow bootstrap.
        AppMethodBeat.i(41798)
        val logData = generateLogParams()
        logData["user_id"] = UserManager2.getCurrentUserId()
        logData["target_id"] = user?.userID
        logData["result"] = if (result) "success" else "fail"
        logData["data_source"] = PageTracker.instance.buildPathString()
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "follow", getSourceName(), logData)
        LoginGuide.maybeShowFollowBootstrap(this)
        AppMethodBeat.o(41798)
    }

    override fun onFollowClick(v: View): Boolean {
        AppMethodBeat.i(41939)
        val viewClick = super<HeaderElement.ElementListener>.onFollowClick(v)
        AppMethodBeat.o(41939)
        return viewClick
    }

    override fun onHandyFling(dir: Int, e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Both handled directions write their swipe guide preference as false before acting and
        // return true; any other direction returns false.
        var handled = false
        // dir 1 closes the page, dir 2 opens the author's profile
        when (dir) {
            1 -> {
                AppPreferences.setSwipeRightGuideDone(false)
                finish();
                handled = true
            }
            2 -> {
                AppPreferences.setSwipeLeftGuideDone(false)
                hideContentGuide()
                presenter().getTweetContainer()?.let {
                    ActivityJumpUtil.openProfile(this, it.tweetBean?.userId)
                }
                handled = true
            }
        }
        return handled;
    }

    override fun onHandyScroll(dir: Int, e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return super.onHandyScroll(dir, e1, e2, distanceX, distanceY)
    }

    override fun onUp(e1: MotionEvent, e2: MotionEvent) {
        isScroll = null
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Offset 0 means fully expanded. Every change is also forwarded to the play fragment when
        // it listens for offsets.
        isExpand = verticalOffset == 0
        (fmContent as? AppBarLayout.OnOffsetChangedListener)?.onOffsetChanged(appBarLayout, verticalOffset)
    }

    public override fun onStart() {
        super.onStart()
        // Pendant animation resumes here and pauses in onStop.
        pendantListView.resumeAnimation()
        ShareTweetResultReceiver.uploadSuccessCount = hashCode()
        // A share marked by onShareClick completes here once the page is visible again.
        if (hangupShare) {
            hangupShare = false
            onShareSuccess()
        }
    }

    override fun onStop() {
        super.onStop()
        pendantListView.pauseAnimation()
    }

    override fun onPause() {
        // Clears the wake-up source when the page leaves the foreground.
        WakeupHelper.clearWakeupSource()
        super.onPause()
    }

    override fun onPercentChanged(percent: Float) {
        // A value above 0.99, such as 0.995, passes true to changeStatusViewColor; 0.99 itself or
        // 0.98 passes false.
        if (percent > 0.99f) {
            changeStatusViewColor(true)
        } else {
            changeStatusViewColor(false)
        }
    }

    fun onShareSuccess() {
        presenter().toggleLike()
    }

    /**
     * Only marks the share as pending; onStart acts on it.
     */
    override fun onShareClick(recordingId: Long?) {
        hangupShare = true
    }

    override fun showApiError(msg: String) {
        // Shows a warning whose click, set in onContentChanged, asks the presenter to refresh the
        // content.
        contentContainer.showWarning(msg)
    }

    fun showNetError(msg: String) {
        contentContainer.showWarning(msg)
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showContent() {
        contentContainer.showContent()
    }

    /**
     * Replaces the callback that getShareCallback hands to the Facebook share flow.
     */
    fun setShareCallback(callback: FacebookCallback<Sharer.Result>) {
        this.shareCallback = callback;
    }

    override fun openOldContentActivity(data: TweetContainerBean) {
        // Opens the detail activity of the detail package for the same tweet, passing the trend
        // log; a missing tweet or id does nothing.
        data.tweetBean?.let {
            it.tweetId?.run {
                com.lorrenia.quasato.detail.ContentActivity.start(this@ContentActivity, this, it, false, presenter().getTrendLog())
            }
        }
    }

    override fun refreshUiLike() {
        presenter()?.getTweetContainer()?.run {
            // Refreshes the action bar and the play fragment with the current tweet.
            tweetBean?.let {
                eleAction.refreshLike(it)
                (fmContent as PlayContentView).refreshLike(it)
            }
        }
    }

    override fun showContentGuide(type: Int) {
        var container: ViewGroup? = null
        val contentView = View.inflate(this, R.layout.ahr, null)
        val imageView = contentView.findViewById<ImageView>(R.id.ahb)
        val textView = contentView.findViewById<TextView>(R.id.ah9)

        // Types 1 and 2 cover the whole content container, and type 3 covers only the play area;
        // other types add nothing.
        when (type) {
            1 -> {
                textView.setText(R.string.bgd)
                imageView.setImageResource(R.drawable.ber)
                container = contentContainer
            }
            2 -> {
                textView.setText(R.string.bge)
                imageView.setImageResource(R.drawable.bes)
                container = contentContainer
            }
            3 -> {
                textView.setText(R.string.bgc)
                imageView.setImageResource(R.drawable.beq)
                container = lytContent
            }
            else -> {
            }
        }

        if (container != null) {
            contentView.setOnClickListener {
                hideContentGuide()
            }
            // Only the newest guide is kept in guideView, so hideContentGuide removes that one.
            guideView = contentView
            container.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            contentView?.animateAlphaWithDefaults(0f, 1f)
            // the guide hides itself after 3.3 seconds
            addDispose(Observable.timer(3300L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { hideContentGuide() })
        }
    }

    override fun showShareResultDialog(shareResult: ShareCallbackResp?) {
        // A null response does nothing. Without a redirect url, a reward dialog opens whose action
        // starts sharing again; otherwise the url opens and its toast text is shown.
        val resp = shareResult ?: return
        val redirectUrl = resp.redirectUrl
        if (redirectUrl.isNullOrEmpty()) {
            ShareRewardDialog(this).apply {
                showShareData(resp)
                setCallback(object : ShareRewardDialog.ShareActionCallback {
                    override fun onResult(dialog: DialogInterface, data: Any?) {
                        this@ContentActivity.onClickShare()
                    }
                })
            }
        } else {
            LinkRouter.openUrl(this, resp.redirectUrl)
            ToastUtils.showShort(resp.toastContent)
        }
    }

    override fun onStarChanged(starBean: Recordings.StarBean) {
        eleHeader.setData(starlight = starBean)
    }

    override fun onStarClick(fabulous: View, starBean: Recordings.StarBean?): Boolean {
        return super.onStarClick(fabulous, starBean)
    }

    override fun onGiftRankingRefresh(giftBean: Recordings.StarBean) {
        // The presenter receives the new star data, and an ExhibitStarEvent carries it with the
        // player's recording id, or an empty id.
        presenter()?.changeStar(giftBean)
        RxEventBus.getInstance().post(ExhibitStarEvent(presenter().player?.recordingId ?: "", giftBean));
    }

    override fun onShow() {
        // Marks the gift panel as open, so a completed send leaves the like refresh to onDismiss.
        mGiftDismiss = false
    }

    override fun onGiftSendComplete(giftPlayModel: GiftPlayModel) {
        // With the panel already closed and no lottery dialog shown, likes refresh now; otherwise
        // onDismiss does it. The ranking refreshes and logs upload in both cases.
        mGiftSendComplete = true
        mGiftViewController?.refreshGiftRanking()
        if (this.mGiftDismiss && !mShowLotteryDialog) {
            presenter().refreshLike()
        }
        LogBridge.uploadLogAsync()
    }

    override fun onGiftSendFailure(giftId: Int, code: Int, msg: String, giftPlayModel: GiftPlayModel?) {
        // A failed send passes its gift id, code and message to the presenter's submitVote.
        presenter().submitVote(giftId, code, msg)
    }

    override fun showLotteryDialog(d: VoteAlertResponse) {
        // Builds the dialog from the response's title, description, image and button. The button
        // dismisses the dialog and opens action_url, while the close view only dismisses.
        val dialogView = layoutInflater.inflate(R.layout.azr, null)
        val dialog = DialogUtils.createViewDialog(this, dialogView, true)
        val title = dialogView.findViewById<View>(R.id.ef9) as TextView
        title.text = d.content_title
        val description = dialogView.findViewById<View>(R.id.ef6) as TextView
        description.text = d.content_description
        val imgUrl = d.url_img
        val request = GlideHelper.with(this).load(imgUrl).placeholder(R.drawable.cop)
        val image = dialogView.findViewById<View>(R.id.ef7) as ImageView
        request.into(image)
        val button = dialogView.findViewById<View>(R.id.ef5) as Button
        button.text = d.button_name
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog?.dismiss()
                LinkRouter.openUrl(this@ContentActivity, d.action_url)
            }
        })
        dialogView.findViewById<View>(R.id.ef8).setOnClickListener { dialog?.dismiss() }
        dialog?.setCanceledOnTouchOutside(false)
        if (ActivityStateUtils.isAlive(this) && dialog != null) {
            dialog.show()
        }
        // Set whether or not the dialog was shown, and from then on it stops like refreshes after
        // gift sends.
        mShowLotteryDialog = true
    }

    override fun showRechargeDialog(config: RechargeDialogConfig?) {
        RechargeDialogHelper.showDialog(this, config, 16)
    }

    override fun showRecommendLiveParty(recommendPartyBeans: List<LivePartyItem>, title: String) {
        tweetInfoView.setRecommendLiveParty(recommendPartyBeans, title)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The old play fragment is removed and fmContent cleared, so the next onDataChanged builds
        // a new one.
        fmContent?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }
        fmContent = null
        // Only presenter().intent gets the new intent; setIntent is not called, so extras this
        // class reads through intent, such as reason, still come from the first launch.
        presenter().intent = intent;
        presenter().refreshContent();
        // The header is reset and the gift controller is given null media.
        eleHeader.resetView()
        initGiftController(null)
    }

    override fun showUsherLayout(usherBean: UsherBean) {
        // An empty label shows nothing. live and ktv pick their own drawables and page names; any
        // other type uses default drawables and an empty page name.
        if (usherBean.label.isNullOrEmpty()) return
        val pageName: String
        val slogId: Int
        val slogIdTriangle: Int
        val bgResourseId: Int
        when (usherBean.type) {
            "live" -> {
                slogId = R.drawable.b8_
                slogIdTriangle = R.drawable.cmj
                bgResourseId = R.drawable.gb
                pageName = "liveroom"
            }
            "ktv" -> {
                slogId = R.drawable.b89
                slogIdTriangle = R.drawable.b8b
                bgResourseId = R.drawable.ga
                pageName = "ktvroom"
            }
            else -> {
                pageName = ""
                slogId = R.drawable.b8a
                slogIdTriangle = R.drawable.b8c
                bgResourseId = R.drawable.gc
            }
        }
        val roomId = usherBean.roomId ?: ""
        val params = generateLogParams()
        params["room_id"] = roomId
        // The show is logged once here. Each click logs again with the same params and, if a
        // network connection exists, opens the usher url.
        AppEventLogger.getInstance()
            .trackShow("playdetail", pageName, sourceName, params)
        imgUsher.setImageResource(slogId)
        ivUsherTriangle.setImageResource(slogIdTriangle)
        vUsherContent.setBackgroundResource(bgResourseId)
        txtUsher.text = usherBean.label
        vUsherContent.setOnClickListener {
            if (!NetworkUtils2.isNetworkConnected(it.context)) {
                ToastUtils.showShortRes(R.string.feed_bh4)
                return@setOnClickListener
            }
            AppEventLogger.getInstance()
                .trackClick("playdetail", pageName, sourceName, params)
            LinkRouter.openUrl(this@ContentActivity, usherBean.url)
        }
        lytUsher.visibility = View.VISIBLE
    }

    override fun showUnavailableDialog(msg: String?) {
        // Playback pauses while the dialog is up. The dialog cannot be cancelled, and confirming
        // stops the player and finishes the page; nothing is shown if the activity is no longer
        // alive.
        PlayerController.getInstance().pause()
        val dialog = DialogUtils.createTextDialog(this,
            "", msg,
            getString(R.string.feed_a3), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    PlayerController.getInstance().stop()
                    finish()
                }
            })
        dialog?.setCancelable(false)
        if (ActivityStateUtils.isAlive(this)) dialog?.show()
    }

    /**
     * 显示投票信息
     */
    override fun showVoteInfo(model: RecordingVoteBean) {
        // Resends the current tweet to the play fragment with the vote model, using the same
        // reason rule as onDataChanged; without a fragment nothing happens.
        if (fmContent != null) {
            val bean = presenter().getTweetContainer()
            val tweetBean = bean?.tweetBean
            if (tweetBean != null && fmContent is PlayContentView) {
                val reason = if (tweetBean.tweetType == "record") {
                    intent.getStringExtra("reason") ?: PlayMode.trendLog?.rInfo
                } else if (tweetBean.tweetType == "video") {
                    intent.getStringExtra("reason")
                } else {
                    ""
                }
                (fmContent as PlayContentView).setTweetBean(
                    tweetBean, model, reason ?: "",
                    presenter().getTrendLog() ?: TweetTrendLogBean()
                )
            }
        }
    }

    override fun showVoteTipDialog(dataInfo: DataInfo) {
        val builder = SMAlertDialog.Builder(this)
        // Missing tips leave the message unset, and an empty button text falls back to a string
        // resource. The positive button opens buttonUrl without dismissing, and the dismiss
        // listener removes itself on the first dismissal.
        dataInfo.tips?.let { builder.setMessage(it) }
        builder.setNegativeButton(getString(R.string.ah5))
        builder.setPositiveButton(
            (if (dataInfo.buttonText.isNullOrEmpty()) ResourceUtils.getString(R.string.feed_a3) else dataInfo.buttonText)
                ?: ""
        )
        builder.setNegativeListener { alertDialog, buttonType ->
            alertDialog.dismiss()
        }
        builder.setPositiveListener { alertDialog, buttonType ->
            LinkRouter.openUrl(this@ContentActivity, dataInfo.buttonUrl)
        }
        val dialog = builder.createAndReturn()
        dialog.setOnDismissListener { dialog.setOnDismissListener(null) }
        dialog.show()
    }

    override fun setVoteProgressStatus(showStatus: Boolean) {
    }

    override fun createPresenter(): PlayDetailPresenter = PlayDetailPresenter()

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    override fun getCurrentPageName(): String {
        // Page name used in this class's event logs; showUsherLayout writes the same literal
        // directly.
        return "playdetail"
    }
}
