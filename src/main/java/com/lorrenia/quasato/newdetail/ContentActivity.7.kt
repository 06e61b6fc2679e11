package com.lorrenia.quasato.newdetail

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.facebook.CallbackManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.FixAppBarLayoutBounceBehavior
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ActivityUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.BgmRecordingVideoActivity
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.newdetail.behavior.ActionBehavior
import com.lorrenia.quasato.newdetail.contract.Presenter
import com.lorrenia.quasato.newdetail.contract.View as ContentView
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.HeaderElement
import com.lorrenia.quasato.playdetail.CollabListActivity
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.playlist.PlayDataManager
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.prepare.SharePrepareCallback
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

class ContentActivity : MVPActivity<Presenter<ContentView>, ContentView>(),
    ContentView,
    AppBarLayout.d,
    GestureDispatcher.HandyGestureListener,
    HeaderElement.ElementListener,
    ActionBehavior.CoordinateLookup,
    ActionElement.OnActionListener,
    PlayDetailGiftPresenter.GiftRankingListener,
    PlayDetailGiftPresenter.DismissListener,
    GiftPanelPresenter.RechargeDialogListener,
    ShareCallbackProvider,
    ShareClickListener {

    private class PlayerLogSourceProvider : PageSourceProvider {
        override fun getCurrentPageName(): String {
            // A missing log record bean yields empty page and source names instead of null.
            return PlayDataManager.getLogRecordBean()?.page ?: ""
        }

        override fun getSourceName(): String {
            return PlayDataManager.getLogRecordBean()?.source ?: ""
        }
    }

    private fun toBgmRecordingVideoActivity(smId: String) {
        val videoRespBean = presenter().getTweetContainer()?.tweetBean?.videos?.getOrNull(0)
        //录制信息
        val bgmTweet = videoRespBean?.videoBgmBean
        var startTime = 0L
        // Default window is 0 to the video duration times 1000 (e.g. 30 → 30000). It stays in
        // force when there is no video or no bgm bean.
        var endTime = videoRespBean?.duration?.times(1000L) ?: 0L
        if (videoRespBean != null && bgmTweet != null) {
            if (bgmTweet.tweetBean?.tweetType == "record") {
                //录制视频是有时间剪切的，这里减去歌词起始偏移
                val bgmCutTime = bgmTweet.tweetBean?.recoding?.lyricStartOffsetTime ?: 0L
                // Worked example: lyricStart 15000, lyricEnd 45000 and offset 5000 give a window
                // of 10000 to 40000.
                startTime = (bgmTweet.lyricStart?.toLong() ?: 0L) - bgmCutTime
                endTime = (bgmTweet.lyricEnd ?: 0L) - bgmCutTime
            } else if (bgmTweet.tweetBean?.tweetType == "video") {
                val bgmVideo = bgmTweet.tweetBean?.videos?.getOrNull(0)
                endTime = bgmVideo?.duration?.times(1000L) ?: 0L
            } else {
                // Any other bgm tweet type passes an end of 0.
                endTime = 0L
            }
        }
        BgmRecordingVideoActivity.launch(this, smId, null, startTime, endTime)
    }

    private var lastTweetId: String? = null

    private lateinit var gestureHelper: GestureDispatcher
    private var mGiftViewController: PlayDetailGiftPresenter? = null
    private val callbackManager = CallbackManager.Factory.create()
    private var shareCallback: com.facebook.e<com.facebook.share.a>? = null
    var hangupShare = false

    override fun getCallbackManager(): CallbackManager = callbackManager
    override fun getShareCallback(): com.facebook.e<com.facebook.share.a>? = shareCallback

    private val playContentOperatCallback = PlayContentOperatCallback()

    // 去掉信息区后的内容高宽比大于 4:3 时才联动
    override fun canCoordinate(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Worked example: a 1080-wide dependency 1800 high with a 300-high info view gives 1500 /
        // 1080 ≈ 1.39, so it coordinates. At 1700 high the ratio is 1400 / 1080 ≈ 1.30, so it does
        // not.
        return (dependency.height - tweetInfoView.measuredHeight) * 1.0 / dependency.width > 1.3333333333333333
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onContentChanged() {
        super.onContentChanged()
        contentContainer.setWarningClickListener {
            presenter().refreshContent()
        }
        // gestureHelper is lateinit, so it must be assigned before the content view is set, or
        // this read throws.
        contentContainer.setOnInterceptTouchListener(gestureHelper)
        lytAppbar.b(this)
        eleHeader.setElementListener(this)
        (lytAction.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
            (behavior as? ActionBehavior)?.setLookup(this@ContentActivity)
        }
        eleAction.setListener(this)
        (lytAppbar.layoutParams as? CoordinatorLayout.LayoutParams)?.run {
            (behavior as? FixAppBarLayoutBounceBehavior)?.run {
                setDragCallback(NonDraggableAppBarBehaviorAlt())
            }
        }
        // The comment list is only refreshed once both an id and a loaded tweet exist; the id is
        // then kept in lastTweetId.
        if (presenter().getSourceName().isNotEmpty() && presenter().getTweetContainer() != null) {
            refreshCommentFragment()
            lastTweetId = presenter().getSourceName()
        }
        imbRecord.setOnClickListener {
            onRecordClick()
        }
        tweetInfoView.setPlayContentOperatCallback(playContentOperatCallback)
    }

    override fun finishActivity() {
        finish(false)
    }

    override fun initGiftController(mediaSrcEntity: MediaItem?) {
        mGiftViewController?.setRecording(mediaSrcEntity)
    }

    override fun jumpCollabPage(recording: Recordings) {
        CollabListActivity.launch(this, recording)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results must reach the Facebook callback manager so that a pending share callback is
        // completed.
        getCallbackManager().onActivityResult(requestCode, resultCode, data)
    }

    override fun onAvatarClick(view: View, index: Int, user: UserModel?): Boolean {
        // Index 0 is never logged; only positive ranking positions are.
        if (index > 0) {
            val map = generateLogParams()
            map["ranking_index"] = index
            AppEventLogger.getInstance().logClick(getCurrentPageName(), "gift_ranking_user", getSourceName(), map)
        }
        return false
    }

    override fun onBackClick(view: View): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // goBackPage runs before the default handling, which may finish the activity.
        goBackPage()
        super.onBackPressed()
    }

    override fun onClickComment() {
        if (presenter().getTweetContainer()?.tweetBean == null) {
            if (presenter().getTweetContainer()?.tweetBean?.userId != UserManager.getUserId()) {
                if (presenter().getTweetContainer()?.tweetBean?.commentStatus == 2) {
                    ToastUtils.toast(R.string.bg_)
                }
                return
            }
        }
        // The comment dialog opens only if the login check emits true.
        RxTempUserHelper(this).checkLogin(false, LoginConfig.SOURCE_COMMENT).subscribe {
            if (it) {
                showCommentDialog()
            }
        }
    }

    override fun onClickDownload(allowDownload: Boolean) {
        if (allowDownload) {
            // Nothing happens when downloading is not allowed.
            if (presenter().canDownload()) {
                showAllDownloadDialog()
            } else {
                showDownloadLimitDialog()
            }
        }
    }

    override fun onClickGift(needLog: Boolean) {
        if (mGiftViewController?.isGiftEnabled() == true) {
            // Gifts are enabled only for "record" tweets, so other types return without opening
            // the panel.
            if (presenter().getTweetContainer()?.tweetBean?.tweetType != "record") {
                return
            }
            mGiftViewController?.showGiftPanel()
            if (needLog) {
                logRecordGift()
            }
        }
    }

    override fun onClickLike() {
        // The network check comes first, so offline taps are neither logged nor sent.
        if (!NetworkUtils.isNetworkAvailable(QuasaToApplication.getAppContext())) {
            ToastUtils.toast(R.string.bh4)
            return
        }
        // The like is logged before login, so it is recorded even if the user declines to log in.
        logRecordLike()
        RxTempUserHelper(this).checkLogin(false, LoginConfig.SOURCE_LIKE).subscribe {
            if (it) {
                changeLikeState()
            }
        }
    }

    override fun onClickShare() {
        logRecordShare()
        val loadingDialog = OptionDialogController(this)
        loadingDialog.show(false)
        val tweetId = presenter().getSourceName()
        val stageName = presenter().getTweetContainer()?.tweetBean?.user?.stageName
        val tweetType = presenter().getTweetContainer()?.tweetBean?.tweetType
        addDispose(ShareLauncher.prepare(tweetId, tweetType, stageName, object : SharePrepareCallback {
            override fun onPrepared(success: Boolean) {
                // The loading dialog is dismissed whatever the outcome, and the share dialog is
                // shown even when preparation did not succeed.
                loadingDialog.dismiss()
                // Preparation is asynchronous, and the activity may be gone by the time it
                // completes.
                if (ActivityUtils.isActivityAlive(this@ContentActivity)) {
                    ShareHelper.showShareDialog(
                        supportFragmentManager,
                        presenter().getSourceName(),
                        presenter().getTweetContainer()?.tweetBean,
                        false,
                        true,
                        logParams = presenter().getLogParams(),
                        listener = this@ContentActivity
                    )
                }
            }
        }).start())
    }
}
