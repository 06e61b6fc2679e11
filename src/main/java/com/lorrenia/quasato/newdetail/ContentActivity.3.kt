package com.lorrenia.quasato.newdetail

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.FixAppBarLayoutBounceBehavior
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.live.module.gift.download.GiftManager
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.newdetail.behavior.ActionBehavior
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.HeaderElement
import com.lorrenia.quasato.newdetail.interaction.PlayFrgmentOperatCallback
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.newdetail.view2.DetailView
import com.lorrenia.quasato.playdetail.PlayDetailGiftPresenter
import com.lorrenia.quasato.player.playlist.PlayerController
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager

class ContentActivity : MVPActivity<DetailPresenter, DetailView>(), DetailView, AppBarLayout.d, GestureDispatcher.HandyGestureListener, HeaderElement.ElementListener, ActionBehavior.CoordinateLookup, ActionElement.OnActionListener, PlayDetailGiftPresenter.GiftRankingListener, PlayDetailGiftPresenter.DismissListener, GiftPanelPresenter.RechargeDialogListener, ShareCallbackProvider, ShareClickListener {

    private var autoShowCommentDone: Boolean = false

    private var fmContent: Fragment? = null


    private var guideView: View? = null

    private var isFirstLoadGiftResource: Boolean = false

    private lateinit var mDelayedHandler: Handler

    private class LogPageInfo : PageSourceProvider {
        override fun getSourceName(): String? {
            AppMethodBeat.i(41631)
            val container: LogRecordBean? = PlayerController.getLogRecordBean()
            // An empty string is returned rather than null when no log record exists.
            val sourceName: String? = container?.source ?: ""
            AppMethodBeat.o(41631)
            return sourceName
        }

        override fun getCurrentPageName(): String? {
            AppMethodBeat.i(41634)
            val container: LogRecordBean? = PlayerController.getLogRecordBean()
            val pageName: String? = container?.page ?: ""
            AppMethodBeat.o(41634)
            return pageName
        }
    }

    private fun changeLikeState() {
        AppMethodBeat.i(41847)
        val isLiked: Boolean = presenter().tweetContainer?.tweetBean?.isLiked ?: false
        // The like state and count change locally and the views refresh before the request is
        // subscribed.
        val likeRequest = if (!isLiked) {
            presenter().tweetContainer?.tweetBean?.isLiked = true
            val tweetContainer: TweetContainerBean? = presenter().tweetContainer
            val tweetBean: TweetBean? = tweetContainer?.tweetBean
            if (tweetBean != null) {
                // A missing count counts as 0, so the first like yields 1.
                tweetBean.likeNum = (presenter().tweetContainer?.tweetBean?.likeNum ?: 0) + 1
            }
            TweetActions.likeTweet(presenter().sourceName)
        } else {
            presenter().tweetContainer?.tweetBean?.isLiked = false
            val tweetContainer: TweetContainerBean? = presenter().tweetContainer
            val tweetBean: TweetBean? = tweetContainer?.tweetBean
            if (tweetBean != null) {
                // Clamped so an unlike never drives the count below zero; 0 stays 0.
                tweetBean.likeNum = Math.max(0, (presenter().tweetContainer?.tweetBean?.likeNum ?: 0) - 1)
            }
            TweetActions.unlikeTweet(presenter().sourceName)
        }
        eleAction.refreshLike(presenter().tweetContainer?.tweetBean)
        val fragment: Fragment? = this.fmContent
        if (fragment != null && fragment is PlayFrgmentOperatCallback) {
            fragment.refreshLike(presenter().tweetContainer?.tweetBean)
        }
        likeRequest.m(CacheTransformers.defaultTransformer()).subscribeQuietly()
        AppMethodBeat.o(41847)
    }

    private fun checkNeedAutoShowComment() {
        AppMethodBeat.i(41714)
        val isDeleted: Boolean = presenter().isDeleted
        // A deleted tweet skips the mode and type checks; otherwise only auto-play mode 2 with a
        // record tweet opens comments.
        if (!isDeleted) {
            val autoPlayMode: Int = PlayerController.getAutoPlayMode()
            if (autoPlayMode != 2) {
                // Every early return calls AppMethodBeat.o with the same id as the entry call, so
                // the trace pairs stay balanced.
                AppMethodBeat.o(41714)
                return
            }
            if ((presenter().tweetContainer?.tweetBean?.tweetType ?: "") != "record") {
                AppMethodBeat.o(41714)
                return
            }
        }
        if (!autoShowCommentDone && presenter().tweetContainer?.tweetBean != null) {
            autoShowCommentDone = true
            // Posting delays the click until the container's queued work, such as layout, has run.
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
        // The explicit extra skips both checks; without it, only auto-play mode 3 with a record
        // tweet scrolls.
        if (!needScroll) {
            val autoPlayMode: Int = PlayerController.getAutoPlayMode()
            if (autoPlayMode != 3) {
                AppMethodBeat.o(41717)
                return
            }
            if ((presenter().tweetContainer?.tweetBean?.tweetType ?: "") != "record") {
                AppMethodBeat.o(41717)
                return
            }
        }
        // This flag is shared with the auto-show comment check, so at most one of the two fires,
        // and only once per activity.
        if (!autoShowCommentDone && presenter().tweetContainer?.tweetBean != null) {
            autoShowCommentDone = true
            // Collapses the top bar down to the header so the comments come into view.
            lytTopbar.postDelayed(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(41663)
                    // The runnable runs 100 ms later, when the activity may already be finishing,
                    // so views are left alone then.
                    if (!this@ContentActivity.isActivityAlive) {
                        AppMethodBeat.o(41663)
                        return
                    }
                    val behavior: CoordinatorLayout.Behavior<*>? = (lytAppbar.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    if (behavior is AppBarLayout.Behavior) {
                        val realBehavior: AppBarLayout.Behavior = behavior as AppBarLayout.Behavior
                        // The offset is negative, so the bar scrolls up by the top bar's height
                        // minus the header's; a 600 px top bar with a 150 px header gives -450,
                        // leaving just the header showing.
                        realBehavior.setTopAndBottomOffset(-lytTopbar.height + eleHeader.height)
                    }
                    AppMethodBeat.o(41663)
                }
            }, 100)
            val lp: CoordinatorLayout.LayoutParams? = lytAppbar.layoutParams as? CoordinatorLayout.LayoutParams
            val behavior: CoordinatorLayout.Behavior<*>? = lp?.behavior
            if (behavior is FixAppBarLayoutBounceBehavior) {
                val realBehavior: FixAppBarLayoutBounceBehavior = behavior as FixAppBarLayoutBounceBehavior
                // Replacing the drag callback keeps the user from dragging the app bar back open
                // once it has been collapsed.
                realBehavior.setDragCallback(NonDraggableAppBarBehavior())
            }
        }
        AppMethodBeat.o(41717)
    }

    private fun download() {
        AppMethodBeat.i(41818)
        val params: MutableMap<String, Any?> = generateLogParams()
        TweetTrendLogBean.CREATOR.toParams(params, presenter().trendLog)
        addDispose(
                g.k.a.b(this)
                        .m(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .A0(SharePermissionConsumer(this,
                                params
                        ))
        )
        AppMethodBeat.o(41818)
    }

    private fun generateLogParams(): MutableMap<String, Any?> {
        AppMethodBeat.i(41859)
        // Values may be null when the tweet or template is not loaded yet.
        val params: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
                "userid" to UserManager.getCurrentUserId(),
                "sm_type" to presenter().tweetContainer?.tweetBean?.tweetType,
                "sm_id" to presenter().sourceName,
                "recording_id" to presenter().smId,
                "template_id" to presenter().groupTpl?.tplId
        )
        TweetTrendLogBean.CREATOR.toParams(params, presenter().trendLog)
        AppMethodBeat.o(41859)
        return params
    }

    private fun getSmType(): String? {
        AppMethodBeat.i(41744)
        val smType: String? = presenter().tweetContainer?.tweetBean?.tweetType
        AppMethodBeat.o(41744)
        return smType
    }

    private fun goBackPage() {
        AppMethodBeat.i(41864)
        if (presenter().canComment()) {
            val activity: Activity? = StateManager.getInstance().previousActivity
            // With no previous activity, or only the splash screen behind it, a commentable detail
            // opens the main page instead and stops there.
            if (activity == null || activity is SplashActivity) {
                LinkRouter.open(this, DeepLinkUtils.getMainPageUrl(tabId = 11.toString()))
                Logger.verboseTagged("ContentActivity", "goBackTo popular")
                AppMethodBeat.o(41864)
                return
            }
        }
        val userId: String? = presenter()?.tweetContainer?.tweetBean?.userId
        // The profile opens only for the owner and only when the tweet carries a user id.
        if (userId != null && presenter().isOwner) ActivityJumpUtil.openProfile(this, userId)
        AppMethodBeat.o(41864)
    }

    private fun hideContentGuide() {
        AppMethodBeat.i(41863)
        guideView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            // Clearing the reference makes a second call a no-op.
            guideView = null
        }
        AppMethodBeat.o(41863)
    }

    private fun hidePlayerLoading() {
        AppMethodBeat.i(41699)
        playLoadView.visibility = View.INVISIBLE
        // The flag is cleared before posting so repeated calls schedule the gift init at most
        // once, 5000 ms later.
        if (isFirstLoadGiftResource) {
            isFirstLoadGiftResource = false
            mDelayedHandler.postDelayed(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(41638)
                    GiftManager.getInstance().init(this@ContentActivity.getCurrentPageName())
                    AppMethodBeat.o(41638)
                }
            }, 5000)
        }
        AppMethodBeat.o(41699)
    }
}
