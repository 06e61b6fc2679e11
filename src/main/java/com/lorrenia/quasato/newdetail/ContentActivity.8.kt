package com.lorrenia.quasato.newdetail

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.view.setPivot
import com.lorrenia.live.module.gift.view.GiftBigPlayView
import com.lorrenia.live.module.gift.view.GiftHistoryPlayView
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.guide.LoginGuide
import com.lorrenia.quasato.diagnostics.WakeupHelper
import com.lorrenia.quasato.newdetail.behavior.ActionBehavior
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.HeaderElement
import com.lorrenia.quasato.newdetail.fragments.RecordingScreenFragment
import com.lorrenia.quasato.newdetail.fragments.VideoScreenFragment
import com.lorrenia.quasato.newdetail.PlayContentCallback
import com.lorrenia.quasato.newdetail.interaction.PlayFrgmentOperatCallback
import com.lorrenia.quasato.newdetail.ui.ContentCommentFragment
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.newdetail.view2.DetailView
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playlist.comment.data.CommentHelper
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ContentActivity : MVPActivity<DetailPresenter>(), DetailView,
        AppBarLayout.d,
        GestureDispatcher.HandyGestureListener,
        HeaderElement.ElementListener,
        ActionBehavior.CoordinateLookup, ActionElement.OnActionListener,
        PlayDetailGiftPresenter.GiftRankingListener, PlayDetailGiftPresenter.DismissListener,
        GiftPanelPresenter.RechargeDialogListener,
        ShareCallbackProvider, ShareClickListener {

    private var mDelayedHandler: Handler
    private var mGiftDismiss: Boolean = false
    private var mGiftSendComplete: Boolean = false
    private var mShowLotteryDialog: Boolean = false
    private var mGiftViewController: PlayDetailGiftPresenter? = null
    private var rInfo: String? = null
    private var fmContent: Fragment? = null
    private var lastTweetId: String? = null
    private val playContentOperatCallback: PlayContentCallback
    private lateinit var gestureHelper: GestureDispatcher
    private var duetSource: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(41686)
        // The wakeup info comes from the launch intent. It is passed to the presenter and later
        // used as the fallback rInfo for the bean.
        rInfo = WakeupHelper.instance.getWakeupInfo(intent)
        super.onCreate(savedInstanceState)
        gestureHelper = GestureDispatcher(this, this, false)
        presenter().setTweetId(rInfo)
        presenter().intent = intent
        // Falls back from the extra to the player's current duet source, then to an empty string,
        // so it is never null afterwards.
        duetSource = intent.getStringExtra("duet_source") ?: PlayMode.PlayerController.currentDuetSource() ?: ""
        EventBusHolder.getInstance().post(IndexEvent(0))
        // The layout must be set before initPlayArea and the status view color touch its views.
        setContentView(R.layout.dg)
        initPlayArea()
        changeStatusViewColor(true)
        presenter().dismissAd()

        // Comment events posted on the bus open the comment panel on the main thread; the
        // subscription is kept with the activity's disposables.
        EventBusHolder.getInstance().observe(CommentHelper::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    AppMethodBeat.i(41639)
                    onClickComment()
                    AppMethodBeat.o(41639)
                }?.let { addDispose(it) }
        AppMethodBeat.o(41686)
    }

    override fun onDataChanged(tweetContainerBean: TweetContainerBean) {
        AppMethodBeat.i(41734)
        // The bean's own rInfo wins; the wakeup value from the launch intent only fills it when
        // the bean has none.
        tweetContainerBean.tweetBean?.rInfo = tweetContainerBean.tweetBean?.rInfo ?: rInfo
        eleHeader.setData(tweetContainerBean)
        eleAction.tweetBean = tweetContainerBean.tweetBean
        // Gift views are set up only for non-video tweets.
        if (tweetContainerBean.tweetBean?.tweetType != "video") {
            if (mGiftViewController == null) {
                // The gift views are inflated one second later
                addDispose(Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            AppMethodBeat.i(41668)
                            // Two timers can be pending if data changes again within the first
                            // second, so this re-check keeps the gift views from being inflated
                            // and the presenter from being built twice.
                            if (mGiftViewController == null) {
                                vsGift.inflate()
                                vsGiftHistory.inflate()
                                mGiftViewController = PlayDetailGiftPresenter(this@ContentActivity, findViewById<GiftHistoryPlayView>(R.id.bhe),
                                        findViewById<GiftRealtimePlayView>(R.id.bhf), findViewById<GiftBigPlayView>(R.id.bhd), this@ContentActivity)
                                mGiftViewController?.setPageInfo(this@ContentActivity.getCurrentPageName(), this@ContentActivity.getSourceName())
                                mGiftViewController?.setDismissListener(this@ContentActivity)
                                mGiftViewController?.setRechargeListener(this@ContentActivity)
                            }
                            val c2 = PlayerFacade.currentPlayer()
                            // The player is handed over only while it is playing this detail's
                            // media; otherwise the gift controller gets null.
                            if (c2?.mediaId == presenter().smId) {
                                initGiftController(PlayerFacade.currentPlayer())
                            } else {
                                initGiftController(null)
                            }
                            AppMethodBeat.o(41668)
                        })
            } else {
                val c2 = PlayerFacade.currentPlayer()
                if (c2?.mediaId == presenter().smId) {
                    initGiftController(PlayerFacade.currentPlayer())
                } else {
                    initGiftController(null)
                }
            }
        }
        // pendant
        initPendantView(tweetContainerBean.tweetBean)
        // A null bean counts as not public. Non-owners of a private tweet only see a toast; the
        // owner still gets the comment auto-show.
        if (!(tweetContainerBean.tweetBean?.isPublic ?: false)) {
            if (tweetContainerBean.tweetBean?.userId != UserManager2.instance.currentUserId) {
                ToastUtils.showShortRes(R.string.bzj)
            } else {
                checkNeedAutoShowComment()
            }
        } else {
            checkNeedAutoShowComment()
        }

        checkNeedScrollToComment()
        // The comment fragment is rebuilt only when the tweet id changes; a null id leaves
        // lastTweetId and the fragment as they are.
        if (lastTweetId == null || lastTweetId != tweetContainerBean.tweetBean?.tweetId) {
            tweetContainerBean.tweetBean?.tweetId?.let {
                lastTweetId = it
                refreshCommentFragment()
            }
        }
        (this@ContentActivity.supportFragmentManager.findFragmentByTag(ContentCommentFragment::class.java.simpleName) as? ContentCommentFragment)?.setUserId(tweetContainerBean.tweetBean?.userId)
        tweetContainerBean.tweetBean?.apply {
            tweetInfoView.setTweetBeanInfo(this)
            // Record tweets fall back to the player's current reason, video tweets use only the
            // extra and may get null, other types get an empty string.
            val reason = if (this.tweetType == "record") {
                intent.getStringExtra("reason") ?: PlayMode.PlayerController.currentReason()
            } else if (this.tweetType == "video") {
                intent.getStringExtra("reason")
            } else ""
            // Only the first data update creates the screen fragment and logs the visit; later
            // updates just push the new bean into the existing fragment.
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
                (fmContent as PlayFrgmentOperatCallback).setPlayContentOperatCallback(playContentOperatCallback)
                (fmContent as PlayFrgmentOperatCallback).setTweetBean(tweetContainerBean.tweetBean, null, reason, presenter().trendLog)
                imbRecord.visibility = View.VISIBLE

                fmContent?.let {
                    supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.bu4, it)
                            .commitAllowingStateLoss()
                }
            } else {
                if (fmContent is PlayFrgmentOperatCallback) {
                    (fmContent as PlayFrgmentOperatCallback).setTweetBean(tweetContainerBean.tweetBean, null, reason, presenter().trendLog)
                }
            }

            presenter().startPlayback()
            // Setting action_handled on the intent makes the gift ranking open once, even though
            // onDataChanged runs on every data update.
            if (presenter().data != null && TextUtils.equals("action_gift_rank", presenter().data.action)) {
                if (!presenter().data.getBooleanExtra("action_handled", false)) {
                    presenter().data.putExtra("action_handled", true)
                    logRecordGiftRanking()
                    onClickGift(false)
                }
            }
        }
        AppMethodBeat.o(41734)
    }

    override fun onDestroy() {
        AppMethodBeat.i(41777)
        // A missing extra defaults to 2, so the swipe-finish preference is reset only when the
        // flag was explicitly 1.
        if (intent?.getIntExtra("swipe_finish_flag", 2) == 1) {
            AppPreferences.setSwipeFinish(false)
        }
        if (fmContent != null && fmContent is PlayFrgmentOperatCallback) {
            (fmContent as PlayFrgmentOperatCallback).recordPlayerPageFinish()
        }
        pendantListView.release()
        // Drops every pending callback so none runs after the activity is gone.
        mDelayedHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        // The controller is released and cleared, so later null checks see it as gone.
        mGiftViewController?.apply {
            release()
            mGiftViewController = null
        }
        AppMethodBeat.o(41777)
    }

    override fun onDismiss() {
        AppMethodBeat.i(41830)
        mGiftDismiss = true
        // The like state is refreshed only after a gift was sent, the panel was dismissed and no
        // lottery dialog is showing.
        if (mGiftSendComplete && !mShowLotteryDialog) {
            presenter().refreshLike()
        }
        AppMethodBeat.o(41830)
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        AppMethodBeat.i(41916)
        // The result is held so the trace exit call runs before returning; each AppMethodBeat.i id
        // is paired with a matching o.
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
        // Every touch down re-centres the pivot on the layout; returning false leaves the gesture
        // unconsumed.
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
        AppMethodBeat.i(41798)
        val logData = generateLogParams()
        logData["user_id"] = UserManager2.instance.currentUserId
        logData["target_id"] = user?.userID
        logData["result"] = if (result) "success" else "fail"
        logData["data_source"] = PageTracker.lazyInstance.dataSource()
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

    /**
     * Page and source come from the player's current log record, and are empty strings when there
     * is none.
     */
    private class LogPageInfo : PageSourceProvider {
        override fun getCurrentPageName(): String {
            AppMethodBeat.i(41634)
            val currentLogRecord = PlayMode.PlayerController.currentLogRecord()
            val page = currentLogRecord?.page ?: ""
            AppMethodBeat.o(41634)
            return page
        }

        override fun getSourceName(): String {
            AppMethodBeat.i(41631)
            val currentLogRecord = PlayMode.PlayerController.currentLogRecord()
            val source = currentLogRecord?.source ?: ""
            AppMethodBeat.o(41631)
            return source
        }

    }

}
