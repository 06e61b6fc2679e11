/*
 * Displays and animates the PK (head-to-head) battle overlay shown over a live room's video area.
 * The constructor inflates the layout, picks which side counts as self by device type, and sizes
 * the overlay to the video window rectangle. It then binds both seats and wires click handlers
 * from the state held in the shared PkManager singleton. The room then drives the view through its
 * public methods in a rough order: ready and countdown animations, onPkStart, score updates from
 * gifts, onPkEnd for the punishing phase, onPkResult, and finally release. The score, names and
 * rank lists swap sides when the stream switch is on and the viewer is not the live owner.
 */
package com.lorrenia.livelib.room.view

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LivePkAnchorSticker
import com.lorrenia.livelib.bean.LivePkSegmentUserInfo
import com.lorrenia.livelib.config.LivePrefs
import com.lorrenia.livelib.event.LiveUserItem
import com.lorrenia.livelib.props.PkPropsHelper
import com.lorrenia.livelib.room.dialog.PkTopGiftDialog
import com.lorrenia.livelib.room.lyric.LiveRoomScreenHeight
import com.lorrenia.livelib.room.pk.EffectSoundPlayer
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.livelib.room.pk.PkViewUtil
import com.lorrenia.livelib.room.pk.event.LivePkPropsDownloadEvent
import com.lorrenia.livelib.room.pk.fragment.LivePkPunishFragment
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.download.DownloadManager
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.general.db.props.PropsDao
import com.lorrenia.quasato.live.model.LiveUserModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.utils.AudioUtils2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.jetbrains.anko.backgroundResource

/**
 * isAnchor selects how the video window rectangle is computed, and a contentHeight of zero or less
 * makes the view measure its own height on first draw. The class also acts as the download
 * listener passed to PkPropsHelper.downloadProp, so finished prop downloads are reported back
 * through it.
 */
class LiveRoomPkView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int, private val isAnchor: Boolean, val contentHeight: Int

) : RelativeLayout(context, attrs, defStyleAttr), DownloadManager.DownloadListener {

    /**
     * Set by updateVideoWindow, which the constructor always calls, so moveUpForKeyboard can read
     * it safely after construction; it is replaced whenever the window is recomputed.
     */
    private lateinit var mVideoWindowRect: Rect
    private lateinit var pkRootLayout: LinearLayout
    private lateinit var giftLayout: FrameLayout
    private lateinit var giftSvga: SVGAImageView
    private lateinit var readyAnim: LottieAnimShowOnView
    private lateinit var resultAnim: LivePkResultAnimView
    private lateinit var progressBarLayout: LinearLayout
    private lateinit var scoreLayout: LivePkScoreLayout

    private lateinit var selfVideoView: LiveRoomPkVideoView
    private lateinit var opponentVideoView: LiveRoomPkVideoView

    private lateinit var selfAvatarView: ImageView
    private lateinit var opponentAvatarView: ImageView
    private lateinit var selfNameView: TextView
    private lateinit var opponentNameView: TextView

    private lateinit var selfUserLayout: ViewGroup
    private lateinit var opponentUserLayout: ViewGroup

    /**
     * The two props (punish sticker) buttons, one on each seat; they stay hidden until onPkStart
     * finds punish stickers enabled.
     */
    private lateinit var selfPropsView: ImageView
    private lateinit var mPropsViewRight: ImageView

    private lateinit var matchInfoLayout: LinearLayout
    private lateinit var countdownLayout: LinearLayout
    private lateinit var countdownText: TextView
    private lateinit var countdownFlag: ImageView
    private lateinit var roundEndFlagLayout: RelativeLayout
    private lateinit var punishingTipText: TextView

    private lateinit var countDownAnim: LottieAnimationView

    /**
     * Count how many of the two user-layout animations have ended for each direction; only the
     * moment a count reaches exactly 2 starts the follow-up step, and the counters are never
     * lowered afterwards.
     */
    private var leftFinishCount = 0
    private var rightFinishCount = 0

    private var countdownFinishListener: CountdownFinishListener? = null

    /**
     * Kept so the open punish dialog can be fed sticker data, dismissed at PK end or release, and
     * not shown twice while it is still added.
     */
    private var punishFragment: LivePkPunishFragment? = null
    /**
     * Last props id picked in the punish dialog; it is passed to each new dialog instance so a
     * reopened dialog starts from the previous choice.
     */
    private var punishChoice = 0

    /**
     * Created lazily by addDisposable and set back to null by disposeAll, so subscriptions made
     * after a release go into a fresh container.
     */
    private var compositeDisposable: CompositeDisposable? = null

    init {
        AppMethodBeat.i(130857)
        LayoutInflater.from(context).inflate(R.layout.live_room_pk_view, this, true)
        pkRootLayout = findViewById(R.id.llyt_live_pk_root)
        giftLayout = findViewById(R.id.live_pk_play_gift_layout)
        giftSvga = findViewById(R.id.live_pk_play_gift_layout_svga)
        readyAnim = findViewById(R.id.live_pk_readay_anim)
        resultAnim = findViewById(R.id.live_pk_result_svga)
        progressBarLayout = findViewById(R.id.llyt_pk_progress_bar)
        scoreLayout = findViewById(R.id.live_pk_layout)

        // On tablets the self seat is the right-hand set of views and the opponent the left, with
        // name gravity flipped so both names lean toward the centre; phones use the left set for
        // self.
        if (ResourceUtils.isTablet()) {
            selfVideoView = findViewById(R.id.live_room_pk_video_view_right)
            opponentVideoView = findViewById(R.id.live_room_pk_video_view_left)
            selfAvatarView = findViewById(R.id.img_pk_right_user)
            opponentAvatarView = findViewById(R.id.img_pk_left_user)
            selfNameView = findViewById(R.id.txt_pk_right_user)
            selfNameView.gravity = Gravity.START
            opponentNameView = findViewById(R.id.txt_pk_left_user)
            opponentNameView.gravity = Gravity.END
            selfUserLayout = findViewById(R.id.pk_right_user_layout)
            opponentUserLayout = findViewById(R.id.pk_left_user_layout)
            selfPropsView = findViewById(R.id.live_pk_props_view_right)
            mPropsViewRight = findViewById(R.id.live_pk_props_view_left)
        } else {
            selfVideoView = findViewById(R.id.live_room_pk_video_view_left)
            opponentVideoView = findViewById(R.id.live_room_pk_video_view_right)
            selfAvatarView = findViewById(R.id.img_pk_left_user)
            opponentAvatarView = findViewById(R.id.img_pk_right_user)
            selfNameView = findViewById(R.id.txt_pk_left_user)
            opponentNameView = findViewById(R.id.txt_pk_right_user)
            selfUserLayout = findViewById(R.id.pk_left_user_layout)
            opponentUserLayout = findViewById(R.id.pk_right_user_layout)
            selfPropsView = findViewById(R.id.live_pk_props_view_left)
            mPropsViewRight = findViewById(R.id.live_pk_props_view_right)
        }

        matchInfoLayout = findViewById(R.id.llyt_pk_match_info)
        countdownLayout = findViewById(R.id.llyt_pk_countdown)
        countdownText = findViewById(R.id.txt_pk_countdown)
        countdownFlag = findViewById(R.id.live_iv_countdown_flag)
        roundEndFlagLayout = findViewById(R.id.live_rlyt_pk_round_end_flag)
        punishingTipText = findViewById(R.id.txt_pk_countdown_punishing_tip)
        // Starts in the countdown state (flag shown, punishing tip hidden); onPkEnd later switches
        // to the punishing state.
        showCountdownFlag()

        countDownAnim = findViewById(R.id.count_down_anim)
        val params = countDownAnim.layoutParams
        // The countdown animation is a square 80% of the screen width, e.g. 1080 px wide gives 864
        // x 864.
        val sideLength = (DisplayUtils.getScreenWidth() * 0.8).toInt()
        params.height = sideLength
        params.width = sideLength
        countDownAnim.layoutParams = params

        // With a known content height the window is laid out once; otherwise a height estimated
        // from LiveRoomScreenHeight is used first, then corrected from the view's real height.
        if (contentHeight > 0) {
            updateVideoWindow(contentHeight)
        } else {
            updateVideoWindow(LiveRoomScreenHeight.getContentHeight(context))
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    AppMethodBeat.i(130657)
                    val height = this@LiveRoomPkView.height
                    // Pre-draw can fire before layout gives a height, so the listener stays
                    // registered until a positive height is seen, recomputes the window with it,
                    // and removes itself; returning true lets every frame draw.
                    if (height > 0) {
                        updateVideoWindow(height)
                        viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    AppMethodBeat.o(130657)
                    return true
                }
            })
        }

        val pkManger = PkManager.instance
        // The self seat always shows the inviting user from PkManager, and the opponent seat the
        // invited user, whatever side the device places them on.
        selfVideoView.showUserInfo = pkManger.activeInviteUser
        selfVideoView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(130662)
                openSelfProfile()
                AppMethodBeat.o(130662)
            }
        })
        selfVideoView.mCallback = (object : LiveRoomPkVideoView.PkCallback {
            public override fun onUserClick(uid: Long) {
                AppMethodBeat.i(130666)
                // Tapping a user in a seat opens that user's party room through a deep link,
                // tagged with the "native_pk" source.
                LinkRouter.openUrl(context, DeepLinkUtils.getPartyRoomUrlById(uid, "native_pk"))
                AppMethodBeat.o(130666)
            }

            public override fun onGiftSeatClick() {
                AppMethodBeat.i(130670)
                // The self seat's gift ranking uses the active live id, while the opponent seat's
                // uses opponentLiveId.
                showTopRank(PkManager.instance.activeLiveId)
                AppMethodBeat.o(130670)
            }
        })

        opponentVideoView.showUserInfo = pkManger.activeBeinviteUser
        opponentVideoView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(130667)
                openOpponentProfile()
                AppMethodBeat.o(130667)
            }
        })

        opponentVideoView.mCallback = (object : LiveRoomPkVideoView.PkCallback {
            public override fun onUserClick(uid: Long) {
                AppMethodBeat.i(130673)
                LinkRouter.openUrl(context, DeepLinkUtils.getPartyRoomUrlById(uid, "native_pk"))
                AppMethodBeat.o(130673)
            }

            public override fun onGiftSeatClick() {
                AppMethodBeat.i(130674)
                showTopRank(PkManager.instance.opponentLiveId)
                AppMethodBeat.o(130674)
            }
        })

        // In audio rooms whose host is the inviting anchor, the inviter's props view shows the props tip
        if (LiveRoomState.isAudioRoom()) {
            val inviteUserId = pkManger.activeInviteUserId
            // toLongOrNull gives null when the host uid is missing or not numeric, and that case
            // falls into the first branch, the same as a host who is not the inviter.
            val chorusAnchorUid = LiveRoomState.hostUid?.toLongOrNull()
            // Whichever seat belongs to someone other than the room host opens the punish dialog,
            // and the other seat shows the props tip popup and reports the click.
            if (chorusAnchorUid == null || inviteUserId != chorusAnchorUid) {
                selfPropsView.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        AppMethodBeat.i(130676)
                        showPunishIfNeeded()
                        AppMethodBeat.o(130676)
                    }
                })

                mPropsViewRight.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        AppMethodBeat.i(130653)
                        showPropsPopup(mPropsViewRight, false)
                        reportPunishSticker()
                        AppMethodBeat.o(130653)
                    }
                })

            } else {
                selfPropsView.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        AppMethodBeat.i(130675)
                        showPropsPopup(selfPropsView, true)
                        reportPunishSticker()
                        AppMethodBeat.o(130675)
                    }
                })

                mPropsViewRight.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        AppMethodBeat.i(130677)
                        showPunishIfNeeded()
                        AppMethodBeat.o(130677)
                    }
                })
            }

        } else {
            // Outside audio rooms both props buttons do the same thing: open the punish dialog
            // once the PK has started.
            selfPropsView.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    AppMethodBeat.i(130654)
                    showPunishIfNeeded()
                    AppMethodBeat.o(130654)
                }
            })

            mPropsViewRight.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    AppMethodBeat.i(130655)
                    showPunishIfNeeded()
                    AppMethodBeat.o(130655)
                }
            })
        }

        // Binds both seats from the current PkManager state and resets the score bar before the
        // first layout.
        refreshVideoStates()
        requestLayout()
        AppMethodBeat.o(130857)
    }

    /**
     * Clicks before the PK has started do nothing: no dialog and no click report.
     */
    private fun showPunishIfNeeded() {
        AppMethodBeat.i(130843)
        if (PkManager.instance.isPkStarted()) {
            showPunishFragment()
            reportPunishSticker()
        }
        AppMethodBeat.o(130843)
    }

    private fun reportEvent(eventName: String) {
        AppMethodBeat.i(130794)
        // The event payload comes from PkManager's common PK value map, so every PK event shares
        // the same base fields.
        val map = PkManager.instance.buildPkValueMap()
        AppEventLogger.getInstance().trackShow("live_entertainment", eventName, "popular_live", map)
        AppMethodBeat.o(130794)
    }

    private fun reportPunishSticker() {
        AppMethodBeat.i(130847)
        val map = PkManager.instance.buildPkValueMap()
        // role is 0 in audio rooms and 1 otherwise, added on top of the common PK fields for each
        // punish sticker click.
        map["role"] = if (LiveRoomState.isAudioRoom()) 0 else 1
        AppEventLogger.getInstance().trackClick("live_entertainment", "time_punishsticker", "popular_live", map)
        AppMethodBeat.o(130847)
    }

    /**
     * Anchors get a rectangle from PkViewUtil based only on context, while viewers get one
     * computed from screen width and the given content height. The root, gift and result layers
     * take both its top and height; the progress bar takes only the top margin.
     */
    private fun updateVideoWindow(contentViewHeight: Int) {
        AppMethodBeat.i(130720)
        mVideoWindowRect = if (isAnchor) {
            PkViewUtil.getAnchorPkRect(context)
        } else {
            PkViewUtil.getAudiencePkRect(DisplayUtils.getScreenWidth(), contentViewHeight)
        }
        pkRootLayout.setTopMargin(mVideoWindowRect.top)
        pkRootLayout.setHeight(mVideoWindowRect.height())
        giftLayout.setTopMargin(mVideoWindowRect.top)
        giftLayout.setHeight(mVideoWindowRect.height())
        progressBarLayout.setTopMargin(mVideoWindowRect.top)
        resultAnim.setTopMargin(mVideoWindowRect.top)
        resultAnim.setHeight(mVideoWindowRect.height())
        AppMethodBeat.o(130720)
    }

    private fun showPunishingTip() {
        AppMethodBeat.i(130745)
        punishingTipText.visibility = View.VISIBLE
        countdownFlag.visibility = View.GONE
        AppMethodBeat.o(130745)
    }

    private fun openSelfProfile() {
        AppMethodBeat.i(130724)
        val userInfo = PkManager.instance.activeInviteUser
        // A null inviting user makes the tap do nothing. Otherwise the manager's user object
        // itself is flagged as an anchor before the profile event is posted on the Rx event bus.
        userInfo?.let {
            it.isAnchor = true
            RxEventBus.getInstance().post(LiveUserItem(it, 4))
        }
        AppMethodBeat.o(130724)
    }

    private fun openOpponentProfile() {
        AppMethodBeat.i(130723)
        val userInfo = PkManager.instance.activeBeinviteUser
        userInfo?.let {
            it.isAnchor = true
            RxEventBus.getInstance().post(LiveUserItem(it, 4))
        }
        AppMethodBeat.o(130723)
    }

    /**
     * The popup is shown through a post so it runs after the anchor view's current layout pass. A
     * second post closes it after 5000 ms, but only if the context is still alive and the popup is
     * still showing, which avoids dismissing a popup whose window is gone.
     */
    private fun showPropsPopup(anchorView: View, left: Boolean) {
        AppMethodBeat.i(130846)
        val windowTip = TipPopupWindow(context)
        anchorView.post(PopupShowRunnable(left, windowTip, anchorView))

        anchorView.postDelayed(object : Runnable {
            override fun run() {
                AppMethodBeat.i(130703)
                if (context.isContextAlive && windowTip.isShowing) {
                    windowTip.dismiss()
                }
                AppMethodBeat.o(130703)
            }

        }, 5000)
        AppMethodBeat.o(130846)
    }

    /**
     * The show event is reported even when openRankDialog shows nothing because the context is not
     * an Activity.
     */
    private fun showTopRank(roomId: Long) {
        AppMethodBeat.i(130771)
        openRankDialog(roomId)
        reportEvent("pk_top_rank_show")
        AppMethodBeat.o(130771)
    }

    private fun openRankDialog(liveId: Long) {
        AppMethodBeat.i(130759)
        if (context is Activity) {
            PkTopGiftDialog(context as Activity, liveId).show()
        }
        AppMethodBeat.o(130759)
    }

    /**
     * Plays the "out" animations on both user layouts. RightSlideAnimListener hides each layout
     * when its animation ends and, after the second one ends, hides the match info 200 ms later.
     */
    private fun slideInUserLayouts() {
        AppMethodBeat.i(130761)
        val se = AnimationUtils.loadAnimation(context, R.anim.live_pk_user_left_out)
        val sa = AnimationUtils.loadAnimation(context, R.anim.live_pk_user_right_out)
        se.setAnimationListener(RightSlideAnimListener(selfUserLayout))
        sa.setAnimationListener(RightSlideAnimListener(opponentUserLayout))
        selfUserLayout.startAnimation(se)
        opponentUserLayout.startAnimation(sa)
        AppMethodBeat.o(130761)
    }

    /**
     * The callback hides the SVGA view when playback finishes; pause, repeat and step events are
     * ignored.
     */
    private fun playSvgaOnce() {
        AppMethodBeat.i(130756)
        giftSvga.visibility = View.VISIBLE
        giftSvga.startAnimation()
        giftSvga.callback = object : SVGACallback {
            override fun onFinished() {
                AppMethodBeat.i(130705)
                giftSvga.visibility = View.GONE
                AppMethodBeat.o(130705)
            }

            override fun onPause() {

            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }
        }
        AppMethodBeat.o(130756)
    }

    private fun updateScore(isInit: Boolean, first: Long, second: Long) {
        AppMethodBeat.i(130738)
        // A 0 to 0 update is dropped, so an all-zero report never resets scores already shown; the
        // trace exit call is made before the early return so every entry call is matched.
        if (first == 0L && second == 0L) {
            AppMethodBeat.o(130738)
            return
        }
        val mgr = PkManager.instance
        // When the stream switch is on and the viewer is not the live owner, the two scores are
        // swapped, e.g. first=120 and second=80 go to the bar as (80, 120). Long.toInt keeps only
        // the low 32 bits, so values beyond Int range wrap.
        if (mgr.isStreamSwitchOn() && !mgr.isLiveOwner()) {
            scoreLayout.updateScores(isInit, second.toInt(), first.toInt())
        } else {
            scoreLayout.updateScores(isInit, first.toInt(), second.toInt())
        }
        AppMethodBeat.o(130738)
    }

    /**
     * Scores from a sent gift update the bar with isInit false, unlike onGiftReceived and
     * onPkResult, which pass true.
     */
    fun onGiftSent(addGiftStar: Long, receiverUid: Long, sendUserStar: Long, receiverUserStar: Long) {
        AppMethodBeat.i(130735)
        updateScore(false, sendUserStar, receiverUserStar)
        AppMethodBeat.o(130735)
    }

    fun resetTranslation() {
        AppMethodBeat.i(130798)
        ViewCompat.setTranslationY(this, 0f)
        AppMethodBeat.o(130798)
    }

    fun moveUpForKeyboard(mKeyboardHeightInPx: Int) {
        AppMethodBeat.i(130802)
        // Shifts the whole overlay up by the video window height plus 28 dp; the keyboard height
        // argument is not used in the offset.
        ViewCompat.setTranslationY(this, -mVideoWindowRect.height().toFloat() - DensityUtils.dpToPx(28f))
        AppMethodBeat.o(130802)
    }

    /**
     * When the ready animation ends it hides itself and calls the countdown finish listener, which
     * is how callers learn that the countdown may begin.
     */
    fun playReadyAnim() {
        AppMethodBeat.i(130753)
        readyAnim.isShow = true
        readyAnim.visibility = View.VISIBLE
        readyAnim.playAnimation()
        readyAnim.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                AppMethodBeat.i(130701)
                readyAnim.isShow = false
                readyAnim.visibility = View.GONE
                countdownFinishListener?.onFinish()
                AppMethodBeat.o(130701)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        AppMethodBeat.o(130753)
    }

    fun playCountdownAnim(showTime: Long) {
        AppMethodBeat.i(130743)
        // A countdown already playing is never restarted, and a showTime of 0 skips the animation.
        if (!countDownAnim.isAnimating && showTime != 0L) {
            // With fewer than 9 seconds left, start the countdown animation part-way through
            if (showTime < 9) {
                // With maxFrame 270 and showTime 5, the start frame is (9 - 5) * (270 / 9 + 1.2) =
                // 4 * 31.2 = 124.8, cut to frame 124. The min frame is not reset by later calls.
                val animationFrame = (9 - showTime) * (countDownAnim.maxFrame / 9L + 1.2)
                countDownAnim.setMinFrame(animationFrame.toInt())
            }
            countDownAnim.playAnimation()
        }
        AppMethodBeat.o(130743)
    }

    fun showCountdownLayout() {
        AppMethodBeat.i(130773)
        countdownLayout.visibility = View.VISIBLE
        AppMethodBeat.o(130773)
    }

    /**
     * Plays the gift SVGA once and starts the user-layout sequence: slide out, a 2.5 s hold, then
     * slide in.
     */
    fun playPunishStart() {
        AppMethodBeat.i(130749)
        playSvgaOnce()
        slideOutUserLayouts()
        AppMethodBeat.o(130749)
    }

    fun onPkStart() {
        AppMethodBeat.i(130764)
        pkRootLayout.visibility = View.VISIBLE
        progressBarLayout.visibility = View.VISIBLE
        // Only with punish stickers enabled does the countdown get the props background and both
        // props buttons; the punish dialog also opens by itself in audio rooms when both the local
        // preference and the room flag allow it.
        if (LiveRoomState.isPunishStickerOpen()) {
            countdownLayout.backgroundResource = R.drawable.bg_live_pk_countdown_props
            countdownFlag.visibility = View.GONE
            selfPropsView.visibility = View.VISIBLE
            mPropsViewRight.visibility = View.VISIBLE
            if (LiveRoomState.isAudioRoom() && LivePrefs.isAutoShowPkPunishProps && LiveRoomState.isAutoShowStickerPanel()) {
                showPunishFragment()
            }
        }
        AppMethodBeat.o(130764)
    }

    fun onPkEnd() {
        AppMethodBeat.i(130768)
        // A visible punishing tip means the view is already in the punishing state, so repeated
        // calls do nothing.
        if (punishingTipText.visibility == View.VISIBLE) {
            AppMethodBeat.o(130768)
            return
        }
        pkRootLayout.visibility = View.VISIBLE
        progressBarLayout.visibility = View.VISIBLE
        countdownLayout.visibility = View.VISIBLE
        showPunishingTip()
        roundEndFlagLayout.visibility = View.VISIBLE
        // Switches to the punishing look: the tip replaces the countdown flag, the props buttons
        // hide, and any open punish dialog is closed, allowing state loss.
        countdownLayout.backgroundResource = R.drawable.bg_live_pk_countdown_punishing
        selfPropsView.visibility = View.GONE
        mPropsViewRight.visibility = View.GONE
        punishFragment?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        AppMethodBeat.o(130768)
    }

    fun onPkResult(winUid: Long, inviteUserStars: Long, beinviteUserStars: Long, isTie: Boolean, isNotify: Boolean) {
        AppMethodBeat.i(130784)
        // Final scores are applied with isInit true before the win, lose or draw states are drawn.
        updateScore(true, inviteUserStars, beinviteUserStars)
        if (isTie) {
            // Seat results are always updated, but the full-screen animation and its sound play
            // only for notified results, or always in debug builds.
            if (isNotify || AppConfig.isDebug) {
                resultAnim.showTieAnim()
                EffectSoundPlayer.play(3)
            }
            selfVideoView.showResultDraw()
            opponentVideoView.showResultDraw()
        } else {
            val mgr = PkManager.instance
            // A missing inviter id is reported as an exception with the manager's log, but the
            // result is still drawn, so every winUid then counts as the invited side's win.
            if (mgr.activeInviteUserId <= 0L) {
                AppRouter.reportException(IllegalStateException("resetPkDataRecord:${mgr.flushLog()} "))
            }
            // Seat badges follow the inviter: if the winner is the inviting user the self seat
            // shows a win, otherwise the opponent seat does.
            if (winUid == mgr.activeInviteUserId) {
                selfVideoView.showResultWin()
                opponentVideoView.showResultLose()
            } else {
                selfVideoView.showResultLose()
                opponentVideoView.showResultWin()
            }
            if (isNotify || AppConfig.isDebug) {
                if (mgr.isStreamSwitchOn()) {
                    // With the stream switch on, this room is the active side when its liveId
                    // equals activeLiveId. Victory plays if the active side's inviter won, or the
                    // other side's invited user won. E.g. liveId matches and winUid equals the
                    // inviter gives victory; the same winUid on the other side gives lose.
                    val selfWin = mgr.activeLiveId == LiveRoomState.liveId
                    if (selfWin && winUid == mgr.activeInviteUserId || !selfWin && winUid == mgr.activeBeinviteUserId) {
                        resultAnim.showVictoryAnim()
                        EffectSoundPlayer.play(1)
                    } else {
                        resultAnim.showLoseAnim()
                        EffectSoundPlayer.play(2)
                    }
                } else {
                    // Without the stream switch the owner is treated as the inviter and other
                    // viewers as the invited side, so victory plays when the winner belongs to the
                    // viewer's own side.
                    if (mgr.isLiveOwner() && winUid == mgr.activeInviteUserId || !mgr.isLiveOwner() && winUid == mgr.activeBeinviteUserId) {
                        resultAnim.showVictoryAnim()
                        EffectSoundPlayer.play(1)
                    } else {
                        resultAnim.showLoseAnim()
                        EffectSoundPlayer.play(2)
                    }
                }
            }
        }
        AppMethodBeat.o(130784)
    }

    fun showPunishFragment() {
        AppMethodBeat.i(130823)
        // A new dialog is built only when none exists or the previous one is no longer added, so
        // taps while it is open do not stack copies; the selection callback stores the choice for
        // the next instance.
        if (ActivityStateUtils.isContextAlive(context)) {
            if (punishFragment == null || punishFragment?.isAdded == false) {
                punishFragment = LivePkPunishFragment.newInstance(punishChoice, object : LivePkPunishFragment.PkPunishListener {
                    override fun onPropsSelected(id: Int) {
                        AppMethodBeat.i(130698)
                        punishChoice = id
                        AppMethodBeat.o(130698)
                    }
                })
                punishFragment?.also {
                    // The dialog is shown with state loss allowed, so it can appear even after the
                    // activity has saved its state; it is tagged with the fragment's simple class
                    // name.
                    val manager = (context as FragmentActivity).supportFragmentManager
                    it.showAllowingStateLoss(manager, LivePkPunishFragment::class.java.simpleName)
                }
            }
        }
        AppMethodBeat.o(130823)
    }

    /**
     * Passes segment data and the click listener straight to the score layout; either side may be
     * null.
     */
    fun updateSegmentInfo(leftSegmentInfo: LivePkSegmentUserInfo?, rightSegmentInfo: LivePkSegmentUserInfo?,
                          clickListener: LivePkScoreLayout.OnSegmentClickListener?) {
        AppMethodBeat.i(130810)
        scoreLayout.bindSegments(leftSegmentInfo, rightSegmentInfo, clickListener)
        AppMethodBeat.o(130810)
    }

    /**
     * Shows the match info and plays the "in" animations. LeftSlideAnimListener makes each layout
     * visible as it starts and, after both finish, calls slideInUserLayouts 2500 ms later.
     */
    fun slideOutUserLayouts() {
        AppMethodBeat.i(130755)
        matchInfoLayout.visibility = View.VISIBLE
        val se = AnimationUtils.loadAnimation(context, R.anim.live_pk_user_left_in)
        val sa = AnimationUtils.loadAnimation(context, R.anim.live_pk_user_right_in)
        se.setAnimationListener(LeftSlideAnimListener(selfUserLayout))
        sa.setAnimationListener(LeftSlideAnimListener(opponentUserLayout))
        selfUserLayout.startAnimation(se)
        opponentUserLayout.startAnimation(sa)
        AppMethodBeat.o(130755)
    }

    fun setCountdownText(showTime: Long) {
        AppMethodBeat.i(130741)
        // showTime is in seconds; it is turned into milliseconds for formatDuration, e.g. 65
        // becomes 65000.
        countdownText.text = AudioUtils2.formatDuration(showTime * 1000)
        AppMethodBeat.o(130741)
    }

    fun updateInviteUsers(inviteUserInfo: UserInfo?, beInviteUserInfo: UserInfo?) {
        AppMethodBeat.i(130780)
        var upperUser = inviteUserInfo
        var lowerUser = beInviteUserInfo
        val mgr = PkManager.instance
        // Same side swap as the score bar: a stream-switch viewer who is not the owner sees the
        // invited user on the self side. A null user leaves that side's name and avatar as they
        // were.
        if (mgr.isStreamSwitchOn() && !mgr.isLiveOwner()) {
            upperUser = beInviteUserInfo
            lowerUser = inviteUserInfo
        }
        upperUser?.let {
            selfNameView.text = it.nickName
            // The default avatar is used both while loading and on error, with fade and animation
            // turned off.
            GlideApp.with(context).load(it.profile_image)
                .withErrorResource(R.drawable.default_avatar)
                .withPlaceholderResource(R.drawable.default_avatar)
                .withNoFade()
                .withoutAnimation()
                .into(selfAvatarView)
        }
        lowerUser?.let {
            opponentNameView.text = it.nickName
            GlideApp.with(context).load(it.profile_image)
                .withErrorResource(R.drawable.default_avatar)
                .withPlaceholderResource(R.drawable.default_avatar)
                .withNoFade()
                .withoutAnimation()
                .into(opponentAvatarView)
        }
        AppMethodBeat.o(130780)
    }

    override fun onDownloadSuccess(modelId: Long, filePath: String?) {
        AppMethodBeat.i(130834)
        // A finished prop download is posted on the Rx event bus as a success event carrying the
        // file path.
        RxEventBus.getInstance().post(LivePkPropsDownloadEvent(modelId, true, filePath))
        AppMethodBeat.o(130834)
    }

    override fun onDownloadError(modelId: Long, errorMsg: String?) {
        AppMethodBeat.i(130837)
        AppMethodBeat.o(130837)
    }

    override fun onDownloadProgress(modelId: Long, progress: Float) {
    }

    override fun onDownloadTimeout(modelId: Long) {
    }

    fun updateRankData(inviteRankData: List<LiveUserModel>?, beinviteRankData: List<LiveUserModel>?) {
        AppMethodBeat.i(130807)
        val mgr = PkManager.instance
        // Rank lists follow the same swap rule as scores and names, so each seat's ranking matches
        // the user shown in it.
        if (mgr.isStreamSwitchOn() && !mgr.isLiveOwner()) {
            selfVideoView.setRankData(beinviteRankData)
            opponentVideoView.setRankData(inviteRankData)
        } else {
            selfVideoView.setRankData(inviteRankData)
            opponentVideoView.setRankData(beinviteRankData)
        }
        AppMethodBeat.o(130807)
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and release clears it.
     */
    fun setCountdownFinishListener(listener: CountdownFinishListener) {
        AppMethodBeat.i(130787)
        countdownFinishListener = listener
        AppMethodBeat.o(130787)
    }

    private fun showCountdownFlag() {
        AppMethodBeat.i(130746)
        punishingTipText.visibility = View.GONE
        countdownFlag.visibility = View.VISIBLE
        AppMethodBeat.o(130746)
    }

    private fun refreshVideoStates() {
        AppMethodBeat.i(130730)
        scoreLayout.reset()
        val mgr = PkManager.instance
        // With the stream switch on, self mode means this room's liveId is the active one;
        // otherwise it means the viewer owns the live. The opponent seat always gets the opposite
        // mode.
        val selfMode = if (mgr.isStreamSwitchOn()) (mgr.activeLiveId == LiveRoomState.liveId) else mgr.isLiveOwner()
        selfVideoView.bindSeat(true, selfMode, mgr.activeInviteUser)
        opponentVideoView.bindSeat(false, !selfMode, mgr.activeBeinviteUser)
        AppMethodBeat.o(130730)
    }

    fun setPunishPropsData(propsList: List<LivePkAnchorSticker>?) {
        AppMethodBeat.i(130817)
        // Each sticker icon is drawn round into a props button chosen by its uid: the inviting
        // anchor's into mPropsViewRight, the invited anchor's into selfPropsView; other uids draw
        // nothing.
        propsList?.forEach { prop ->
            if (prop.uid == PkManager.instance.activeInviteUserId) {
                GlideApp.with(context).load(prop.iconUrl)
                    .withBitmapTransform(CircleCrop())
                    .into(mPropsViewRight)
            } else if (prop.uid == PkManager.instance.activeBeinviteUserId) {
                GlideApp.with(context).load(prop.iconUrl)
                    .withBitmapTransform(CircleCrop())
                    .into(selfPropsView)
            }
            // Only in audio rooms, and only for the opponent's sticker, is the props model loaded.
            // Success goes to setAndDownloadProps, and failure falls back to a cached prop; the
            // subscription is kept so release can dispose it.
            if (prop.uid == PkManager.instance.opponentUserId && LiveRoomState.isAudioRoom()) {
                val disposable = PropsDownloader.loadPropsModel(prop.propsId).compose(CacheTransformers.defaultTransformer())
                    .subscribe(PropsDownloadConsumer(this), PropsErrorConsumer(prop, this))
                addDisposable(disposable)
            }
        }
        // The whole list, not just the matched entries, goes to the punish dialog if it is
        // currently added.
        punishFragment?.let {
            if (it.isAdded) {
                it.showAnchorChoiceProps(propsList);
            }
        }
        AppMethodBeat.o(130817)
    }

    /**
     * Tears down in order: the listener is cleared so a cancelled ready animation cannot start the
     * countdown, then animations stop, seat callbacks are cut, the dialog closes, shared props
     * state resets, and pending Rx work is disposed.
     */
    fun release() {
        AppMethodBeat.i(130727)
        Logger.d("LiveRoomPkView", "destroy")
        countdownFinishListener = null
        readyAnim.cancelAnimation()
        giftSvga.stopAnimation(true)
        selfUserLayout.clearAnimation()
        opponentUserLayout.clearAnimation()
        countDownAnim.cancelAnimation()
        selfVideoView.mCallback = null
        opponentVideoView.mCallback = null
        punishFragment?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        PkPropsHelper.reset()
        disposeAll()
        AppMethodBeat.o(130727)
    }

    fun onGiftReceived(sendUserStar: Long, receiverUserStar: Long) {
        AppMethodBeat.i(130732)
        updateScore(true, sendUserStar, receiverUserStar)
        AppMethodBeat.o(130732)
    }

    /**
     * The model is stored on PkManager whether or not it is already on disk; only a model not yet
     * downloaded starts a download, which reports back through this view's listener methods.
     */
    private fun setAndDownloadProps(props: PropsDbModel) {
        AppMethodBeat.i(130819)
        PkManager.instance.propsModel = props
        if (!PropsDownloader.isDownloaded(props)) {
            PkPropsHelper.downloadProp(props.propsId, this)
        }
        AppMethodBeat.o(130819)
    }

    private fun addDisposable(disposable: Disposable) {
        AppMethodBeat.i(130827)
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
        AppMethodBeat.o(130827)
    }

    /**
     * The container is disposed and dropped only if it is not already disposed; addDisposable then
     * starts a new one on the next use.
     */
    private fun disposeAll() {
        AppMethodBeat.i(130832)
        compositeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                compositeDisposable = null
            }
        }
        AppMethodBeat.o(130832)
    }

    interface CountdownFinishListener {
        fun onFinish()
    }

    /**
     * Listener for the "in" animations; being inner, it shares the outer leftFinishCount, so the
     * delayed slide-in starts only when the second of the two layouts ends.
     */
    inner class LeftSlideAnimListener internal constructor(private val view: View) : Animation.AnimationListener {

        init {
            AppMethodBeat.i(130690)
            AppMethodBeat.o(130690)
        }

        override fun onAnimationStart(animation: Animation) {
            AppMethodBeat.i(130687)
            view.visibility = View.VISIBLE
            AppMethodBeat.o(130687)
        }

        override fun onAnimationRepeat(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            AppMethodBeat.i(130684)
            ++leftFinishCount
            if (leftFinishCount == 2) {
                postDelayed(object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(130680)
                        slideInUserLayouts()
                        AppMethodBeat.o(130680)
                    }
                }, 2500)
            }
            AppMethodBeat.o(130684)
        }

    }

    /**
     * Listener for the "out" animations; it hides each layout at the end, and the second end
     * clears the match info after a short delay.
     */
    inner class RightSlideAnimListener internal constructor(private val view: View) : Animation.AnimationListener {

        init {
            AppMethodBeat.i(130693)
            AppMethodBeat.o(130693)
        }

        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationRepeat(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            AppMethodBeat.i(130686)
            view.visibility = View.GONE
            ++rightFinishCount
            if (rightFinishCount == 2) {
                postDelayed(object : Runnable {
                    override fun run() {
                        AppMethodBeat.i(130683)
                        matchInfoLayout.visibility = View.GONE
                        AppMethodBeat.o(130683)
                    }
                }, 200)
            }
            AppMethodBeat.o(130686)
        }

    }

    private class PopupShowRunnable internal constructor(private val left: Boolean, private val windowTip: TipPopupWindow, private val anchorView: View) : Runnable {

        override fun run() {
            AppMethodBeat.i(130699);
            // The left flag picks gravity 1 and anything else gravity 2, passed as is to
            // TipPopupWindow.show.
            val gravity = if (left) 1 else 2;
            windowTip.show(anchorView, gravity);
            AppMethodBeat.o(130699);
        }

    }

    /**
     * A nested class rather than a lambda, holding the owning view explicitly so the Rx success
     * path can call its private setAndDownloadProps.
     */
    private class PropsDownloadConsumer internal constructor(private val owner: LiveRoomPkView) : Consumer<PropsDbModel> {

        override fun accept(props: PropsDbModel) {
            AppMethodBeat.i(130692);
            owner.setAndDownloadProps(props);
            AppMethodBeat.o(130692);
        }

    }

    private class PropsErrorConsumer internal constructor(private val inviteProp: LivePkAnchorSticker, private val owner: LiveRoomPkView) : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            AppMethodBeat.i(130697)
            // On a load error the cached prop for this sticker is used if there is one; with no
            // cached prop the error is ignored.
            val props = PkPropsHelper.getCachedProp(inviteProp)

            props?.let {
                owner.setAndDownloadProps(it)
            }
            AppMethodBeat.o(130697)
        }

    }
}
