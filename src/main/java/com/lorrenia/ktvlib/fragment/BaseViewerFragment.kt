/*
 * Drives the header and overlays a room viewer sees: the current singer's avatar, follow button
 * and singing animations, the lyric line with its remaining-time text, a chorus invitation panel
 * with a 30-second countdown, room level, task, star light and rank, the online count, and a
 * wait-for-stream overlay. Most state is read from mPartyDataManager. Updates arrive through
 * handleMessage codes, RxEventBus and follow-event streams, and calls such as updateSongInfo,
 * which decides between the lyric, solo-header and invitation views. Setup runs in lifecycle
 * order: onCreate registers the ticker listener, onViewCreated wires clicks, loads the follow
 * animation and subscribes to events, onActivityCreated paints the first state, and onDestroyView
 * stops timers. Subclasses supply the seat presenter, lyric-line reactions, chorus MV and coin
 * display.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.tracker.EventTracker
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.setFadeOutAnim
import com.lorrenia.framework.utils.view.setStartMargin
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean
import com.lorrenia.ktvlib.contract.LyricView
import com.lorrenia.ktvlib.contract.RoomSeatView
import com.lorrenia.ktvlib.event.StreamConnectStatusEvent
import com.lorrenia.ktvlib.presenter.PartyPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.CollabUtils
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.ktvlib.view.RoomLevelExpView
import com.lorrenia.ktvlib.view.RoomStarRankSwitcher
import com.lorrenia.ktvlib.view.RoomTaskView
import com.lorrenia.quasato.general.recorder.ProgressTicker
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.SingleLinePlayLyricView
import com.lorrenia.quasato.ktv.bean.KtvFamilyRoomPrivilegeMsg
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.FollowRelationBean
import com.lorrenia.quasato.online.bean.OnlineUserListExtra
import com.lorrenia.quasato.online.bean.RoomTaskProccesorBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.dialog.OnlineUserListDialog
import com.lorrenia.quasato.online.model.ReservedMarker
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.utils.AudioUtils2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer as RxConsumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Abstract base for the viewer page. It is its own click listener for every header view, so
 * onClick routes by id. It is the ProgressTicker listener, so onUpdate advances the lyric. It is
 * the SVGA callback of the follow button, so onFinished runs when that animation ends.
 */
abstract class BaseViewerFragment : PartyBaseFragment(), LyricView, View.OnClickListener,
    ProgressTicker.ProgressListener, SVGACallback {

    abstract fun setPresenter(presenter: Any?)

    abstract fun addGiftChallengeProgress(value: Int)

    /**
     * Does nothing when the fragment is detached or the data manager says the current user has
     * already seen the guide. Otherwise the hint image and text are shown for 3 seconds. Nothing
     * here records that the guide was seen.
     */
    open fun showGuardianGuide() {
        if (!isAdded) {
            return
        }
        if (mPartyDataManager.hasSeenGuardianGuide(UserManager.currentUser)) {
            return
        }
        // Runs on the UI thread so callers on any thread can trigger it. When activity is null,
        // nothing is shown.
        activity?.runOnUiThread {
            ivGuardianGuide?.visibility = View.VISIBLE
            tvGuardianGuide?.visibility = View.VISIBLE
            // The 3-second timer is handed to addDispose together with the fragment's other
            // subscriptions, and it hides both hint views when it fires.
            addDispose(
                Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        ivGuardianGuide?.visibility = View.GONE
                        tvGuardianGuide?.visibility = View.GONE
                    }
            )
        }
    }

    /**
     * Resolved on each read: weak adapter reference, then its parentFragment, then that fragment's
     * presenter. It is null when the activity is gone, setHeadPagerAdapter was never called, or
     * the adapter was collected. The hard cast requires the parent presenter to be a
     * PartyPresenter.
     */
    protected val partyPresenter: PartyPresenter?
        get() {
            val adapter = headPagerAdapterReferences?.get()
            return if (activity != null && adapter != null) {
                adapter.parentFragment.presenter as PartyPresenter
            } else {
                null
            }
        }


    /**
     * Held weakly so this fragment does not keep the pager adapter alive. Both partyPresenter and
     * the guardian click depend on it being set.
     */
    private var headPagerAdapterReferences: WeakReference<HeadPagerAdapter>? = null

    /**
     * Must be called before partyPresenter can return a value. Until then, onUpdate reads a sing
     * progress of 0.
     */
    protected fun setHeadPagerAdapter(headPagerAdapter: HeadPagerAdapter) {
        headPagerAdapterReferences = WeakReference(headPagerAdapter)
    }

    /**
     * Views below are looked up through ViewFinder delegates and may be null, which is why every
     * use goes through a safe call.
     */
    private val roomLevelExpView: RoomLevelExpView? by ViewFinder.find(this, R.id.h2)
    /**
     * Singer whose follow relation was last requested. showSoloSinger compares uids against it, so
     * checkFollow is sent only once while the same singer stays on.
     */
    private var lastSoloSinger: Singer? = null

    //    header begin
    private val lytSinger: ViewAnimator? by ViewFinder.find(this, R.id.j3)
    /**
     * Avatar with optional verified badge and pendant. Clicking it opens that singer's profile
     * with source "singing_user".
     */
    private val singerHead: BadgeAvatarView? by ViewFinder.find(this, R.id.Z2)
    private val singerName: TextView? by ViewFinder.find(this, R.id.y3)
    /**
     * SVGA follow button. Its frames come from FollowVideoSource. Tapping plays the animation, and
     * onFinished hides the button when the animation ends.
     */
    private val singerFollow: SVGAImageView? by ViewFinder.find(this, R.id.p3)
    private val lytFollow: LinearLayout? by ViewFinder.find(this, R.id.k3)
    private val starText: TextView? by ViewFinder.find(this, R.id.z3)
    private val starArise: TextView? by ViewFinder.find(this, R.id.A3)
    private val tvRoomId: TextView? by ViewFinder.find(this, R.id.x3)
    /**
     * Remaining song time shown while someone else sings. onUpdate writes it, and hideLyricView
     * clears and hides it.
     */
    private val tvHeadBarCountdown: TextView? by ViewFinder.find(this, R.id.B3)
    /**
     * Online user count. Clicking it opens the online user list dialog.
     */
    private val tvViewNum: TextView? by ViewFinder.find(this, R.id.C3)
    private val viewHeadImageGuardian: AvatarView? by ViewFinder.find(this, R.id.X2)
    private val ivGuardianGuide: ImageView? by ViewFinder.find(this, R.id.Y2)
    private val tvGuardianGuide: TextView? by ViewFinder.find(this, R.id.D3)
    private val taskView: RoomTaskView? by ViewFinder.find(this, R.id.t3)
    /**
     * Ignored while the fragment is not added, so late network results cannot touch a detached
     * view.
     */
    fun setTaskProgress(bean: RoomTaskProccesorBean) {
        if (isAdded) {
            taskView?.setTaskProgress(bean)
        }
    }

    /**
     * Re-binds the task through showRoomTask, which hides the task view when the bean is null or
     * its taskId is 0.
     */
    fun updateTaskComplete(bean: RoomTaskBean?) {
        if (isAdded) {
            showRoomTask(bean)
        }
    }

    //    connect
    private val waitConnectStreamView: View? by ViewFinder.find(this, R.id.qc)
    /**
     * Loading indicator inside the wait-for-stream overlay. It is started and stopped together
     * with the overlay's visibility by StreamConnectStatusEvent.
     */
    private val waitConnectStreamLoadingView: STLoadingView? by ViewFinder.find(this, R.id.t8)
    //    end

    //    right lyric
    private val mLyricView: SingleLinePlayLyricView? by ViewFinder.find(this, R.id.qb)
    //    bottom
    private val mBottomBg: View? by ViewFinder.find(this, R.id.pb)

    /**
     * Invitation panel shown to other viewers while a chorus singer is in the init state. It
     * closes by fade-out, either when the countdown passes zero or when updateSongInfo leaves the
     * init state.
     */
    private val chorusSingerInitView: ViewGroup? by ViewFinder.find(this, R.id.ob)
    private val chorusSingerInitImg: CircleImageView? by ViewFinder.find(this, R.id.X0)
    private val chorusSingerInitTime: TextView? by ViewFinder.find(this, R.id.b1)
    private val chorusSingerInitJoin: Button? by ViewFinder.find(this, R.id.Z0)
    private val chorusSingerInitInfo: TextView? by ViewFinder.find(this, R.id.Y0)
    private val chorusSingerInitSong: TextView? by ViewFinder.find(this, R.id.a1)

    /**
     * Song length in milliseconds, set from singer.duration in seconds. For example, 240 becomes
     * 240000, and onUpdate subtracts the sing progress from it.
     */
    private var mMusicDurationMs = 0L

    /**
     * Does nothing when singer.queueExtra is null, so no panel and no countdown appear. Otherwise
     * it fills the avatar, join button, info text and song name, shows the panel and restarts the
     * countdown.
     */
    protected open fun showChorusInitView(singer: Singer) {
        singer.queueExtra?.let { ext ->
            chorusSingerInitImg?.let { imgView ->
                GlideHelper.with(this)
                    .load(singer.userInfo?.profile_image)
                    .placeholder(R.drawable.ktv_h0)
                    .circleCrop()
                    .into(imgView)
            }
            // Tracks whether the current user's own chorus application set the join button, so the
            // default state is applied only when no entry exists.
            var hasSet = false
            // The apply map is keyed by Long user ids, so the current user id is parsed with
            // toLong before lookup. A ready entry shows ktv_e0 with the button disabled; a pending
            // entry shows ktv_d0 enabled.
            ext.chorus_applys_map?.let { map ->
                map[UserManager.currentUserId?.toLong()]?.let {
                    chorusSingerInitJoin?.setText(if (it.isReady) R.string.ktv_e0 else R.string.ktv_d0)
                    chorusSingerInitJoin?.isEnabled = !it.isReady
                    hasSet = true
                }
            }
            // Covers a null map, a null current user id and no entry for this user. In all of
            // these the button is shown as joinable.
            if (!hasSet) {
                chorusSingerInitJoin?.setText(R.string.ktv_d0)
                chorusSingerInitJoin?.isEnabled = true
            }
            chorusSingerInitInfo?.text =
                ResourceUtils.formatString(R.string.O5, singer.userInfo?.nickName ?: "")
            chorusSingerInitSong?.text = singer.song_name
            chorusSingerInitView?.visibility = View.VISIBLE
            chorusSingerInitTime?.visibility = View.VISIBLE
            // Called on every show, so a repeated call restarts the count from 30 instead of
            // continuing.
            startChorusCountdown()
        }
    }

    /**
     * Fades the panel over 300 ms only when it is visible. The countdown is stopped in every case,
     * so hiding an already hidden panel still cancels a running timer.
     */
    protected open fun hideChorusInitView() {
        if (chorusSingerInitView != null && chorusSingerInitView!!.visibility == View.VISIBLE) {
            chorusSingerInitView!!.setFadeOutAnim(300, 0, object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                // GONE is applied only after the fade ends, which keeps the fade visible. Clearing
                // the animation first stops it from being held on the view.
                override fun onAnimationEnd(animation: Animation) {
                    chorusSingerInitView?.clearAnimation()
                    chorusSingerInitView?.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation) {}
            })
        }
        stopChorusCountdown()
    }

    /**
     * Kept so that a restart, hideChorusInitView and onDestroyView can cancel the running
     * countdown.
     */
    private var chorusCountdownDisposable: Disposable? = null

    //    count down
    private fun startChorusCountdown() {
        // Cancels any earlier countdown first, so two intervals never write the same text.
        stopChorusCountdown()
        // interval(0, 1) emits 0 at once and then one value per second, and SecondsCountdown turns
        // them into 30, 29, … 0, -1. Tick 0 shows formatDuration(30000). On tick 31 the value is
        // -1, the time text turns invisible and hideChorusInitView stops the interval.
        chorusCountdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .map(SecondsCountdown)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it < 0) {
                    chorusSingerInitTime?.visibility = View.INVISIBLE
                    hideChorusInitView()
                } else {
                    chorusSingerInitTime?.text = AudioUtils2.formatDuration(it * 1000)
                }
            }
    }

    /**
     * Disposes and clears the reference only when a live subscription exists. An already disposed
     * reference is left in place, which is harmless because the next start overwrites it.
     */
    private fun stopChorusCountdown() {
        if (chorusCountdownDisposable != null && !chorusCountdownDisposable!!.isDisposed) {
            chorusCountdownDisposable!!.dispose()
            chorusCountdownDisposable = null
        }
    }

    //    sing anim rtl
    private fun adjustSoloAnimConfig() {
        // Applied on every startSoloAnim, so a change of layout direction is picked up the next
        // time someone sings. RTL uses a -12 dp start margin and the mirrored note asset; LTR uses
        // 3 dp and the normal asset.
        ltSingWaveAnim?.also {
            it.setStartMargin(
                if (ResourceUtils.isRtl()) {
                    DensityUtils.dpToPx(-12f)
                } else {
                    DensityUtils.dpToPx(3f)
                }
            )
        }
        ltSingNoteAnim?.also {
            it.setAnimation(
                if (ResourceUtils.isRtl()) {
                    "lottie/party_solo_avatar_anim/note_rtl.json"
                } else {
                    "lottie/party_solo_avatar_anim/note.json"
                }
            )
        }
    }


    /**
     * Rotating rank display. updateStarRank starts it once, and onDestroyView stops it.
     */
    private val starRankSwitcher: RoomStarRankSwitcher? by ViewFinder.find(this, R.id.Xe)

    private val tvStarRank: TextView? by ViewFinder.find(this, R.id.w3)

    /**
     * Wave and note animations next to the solo singer. They are collected into singAnims so they
     * can be started and stopped together.
     */
    private val ltSingWaveAnim: LottieAnimationView? by ViewFinder.find(this, R.id.r3)
    private val ltSingNoteAnim: LottieAnimationView? by ViewFinder.find(this, R.id.q3)
    //    header end

    private var onlineUserListDialog: OnlineUserListDialog? = null
    /**
     * Stays null until onViewCreated fills it. Before that, startSoloAnim and stopSoloAnim do
     * nothing.
     */
    private var singAnims: ArrayList<LottieAnimationView?>? = null

    /**
     * The ticker is created at construction, so its listener is set here before any view exists.
     * Ticks then always reach this fragment's onUpdate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        smRecordTimer.setListener(this)
    }

    /**
     * Registers this fragment as the click listener for every header control handled in onClick,
     * builds singAnims, and connects the follow button's callback before loading its frames.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        taskView?.setOnClickListener(this)
        singerHead?.setOnClickListener(this)
        singerFollow?.setOnClickListener(this)
        roomLevelExpView?.setOnClickListener(this)
        viewHeadImageGuardian?.setOnClickListener(this)
        tvViewNum?.setOnClickListener(this)
        chorusSingerInitJoin?.setOnClickListener(this)
        // These three views are fetched directly rather than through nullable delegates, so their
        // ids must exist in the layout or this line throws.
        view.findViewById<View>(R.id.s3).setOnClickListener(this)
        view.findViewById<View>(R.id.J3).setOnClickListener(this)
        view.findViewById<View>(R.id.o3).setOnClickListener(this)
        singAnims = arrayListOf(ltSingWaveAnim, ltSingNoteAnim)
        singerFollow?.callback = this

        // The follow animation is parsed off the main thread and applied on the main thread,
        // parked on frame 0. A load failure goes to ErrorIgnorer and leaves the button without
        // frames.
        addDispose(
            Single.create(FollowVideoSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    singerFollow?.setVideoItem(it)
                    singerFollow?.stepToFrame(0, false)
                }, ErrorIgnorer)
        )

        // Subscriptions are made before the first count update, so later changes are not missed
        // once the view exists.
        initRxBus()
        updateOnlineUserNum()
    }

    /**
     * Three streams: follow changes for the current singer, reservation markers that close the
     * online dialog, and stream connect status for this room.
     */
    private fun initRxBus() {
        addDispose(
            UserManager.observeFollowEvents().subscribe { event ->
                getSinger()?.let { singer ->
                    if (singer.uid.toString() == event.userID) {
                        // follow is true when the event reports an unfollow. The button is then
                        // reset to visible on frame 0. On a follow event, the button is hidden,
                        // but not while its tap animation is running; in that case onFinished
                        // hides it when the animation ends.
                        val follow = !event.isFollow
                        if (follow) {
                            resetFollow()
                        } else {
                            if (singerFollow?.isAnimating != true) {
                                singerFollow?.isVisible = follow
                            }
                        }
                    }
                }
            }
        )
        // A ReservedMarker event closes the online user dialog if one is open.
        addDispose(
            RxEventBus.getInstance().observe(ReservedMarker::class.java)
                .subscribe {
                    hideOnlineDialog()
                })
        // Events for other rooms are ignored. For this room, waiting=true shows the overlay and
        // starts loading, and false hides it.
        addDispose(
            RxEventBus.getInstance().observe(StreamConnectStatusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (roomId, waiting) ->
                    if (roomId == roomBean.id) {
                        if (waiting) {
                            showWaitConnectView()
                        } else {
                            hideWaitConnectView()
                        }
                    }
                }
        )
    }

    private fun hideWaitConnectView() {
        waitConnectStreamLoadingView?.stopLoading()
        waitConnectStreamView?.visibility = View.GONE
    }

    private fun showWaitConnectView() {
        waitConnectStreamView?.visibility = View.VISIBLE
        waitConnectStreamLoadingView?.startLoading()
    }

    /**
     * userInfo must be non-null. The uid is first resolved through
     * KtvRoomUtils.findOrCreateUserInfo, and the given object is used only when that returns null.
     * The from value labels the entry point, such as "singing_user" or "audience".
     */
    protected fun showUserInfoFragment(userInfo: UserInfo?, from: String) {
        var usrInf = KtvRoomUtils.findOrCreateUserInfo(userInfo!!.uid)
        if (usrInf == null) {
            usrInf = userInfo
        }
        val bean = RoomBean.buildUserBeanByUserInfo(usrInf)

        UserInfoAdvanceFragment.show(
            childFragmentManager,
            partyPresenter,
            bean,
            currentPageName,
            from
        )
    }

    /**
     * Skipped once the activity is finishing or destroyed. A count of 0 or less outside a room
     * shows "1" but keeps it invisible so the layout holds its space. Inside a room, 0 shows "0"
     * visibly, and 12 shows "12".
     */
    private fun updateOnlineUserNum() {
        if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
            return
        }

        val onlineCount = mPartyDataManager.getOnlineCount()
        if (onlineCount <= 0 && !KtvRoomManager.isInRoom()) {
            tvViewNum?.text = "1"
            tvViewNum?.visibility = View.INVISIBLE
        } else {
            tvViewNum?.text = onlineCount.toString()
            tvViewNum?.visibility = View.VISIBLE
        }
    }

    /**
     * Kept as a public entry point. It only refreshes the online count.
     */
    fun refreshUsersProfile() {
        updateOnlineUserNum()
    }

    /**
     * Ignores messages while detached or without a view, since every handler writes to views.
     */
    override fun handleMessage(msg: Message) {
        if (!isAdded || view == null) {
            return
        }
        // Codes are grouped by handler: two refresh the online count, three run onJoinRoomSuccess,
        // one forwards a room command, one refreshes star light, and one restyles the count by
        // family privilege.
        when (msg!!.what) {
            700106,
            700107 -> {
                updateOnlineUserNum()
            }
            700010,
            700011,
            740010 -> {
                onJoinRoomSuccess()
            }
            900403 -> {
                (msg.obj as? RoomMessageCommand)?.let {
                    onPartyNotifyCommand(it)
                }
            }
            700203 -> {
                showStarLight()
            }
            700217 -> {
                val obj = msg.obj
                if (obj is KtvFamilyRoomPrivilegeMsg) {
                    updateOnlineUserNumberIcon(obj.isOpened)
                }
            }
        }
    }

    /**
     * 加入房间成功
     */
    @CallSuper
    protected open fun onJoinRoomSuccess() {
        // Overrides must call super, because this refreshes the online count and star light after
        // joining.
        updateOnlineUserNum()
        showStarLight()
    }

    abstract fun onPartyNotifyCommand(roomMessageCommand: RoomMessageCommand)

    /**
     * 显示房间信息
     */
    fun showRoomDetail(roomBean: RoomBean) {
        // Returns early while detached, and also when context is null, so no header view is
        // touched without a host.
        if (!isAdded) {
            return
        }
        if (context != null) {
            roomLevelExpView?.setLevelImageDrawable(roomBean)

            tvRoomId?.text =
                ResourceUtils.formatString(com.lorrenia.ktvlib.R.string.I8, roomBean.index.toString())

            viewHeadImageGuardian?.visibility = View.VISIBLE
            // Shows the guardian's avatar when one exists; otherwise the default guardian drawable
            // is shown. The view is made visible in both cases.
            if (mPartyDataManager.getGuardianUser() != null) {
                viewHeadImageGuardian?.setAvatarUrl(mPartyDataManager.getGuardianUser()!!.avatar)
            } else {
                viewHeadImageGuardian?.setAvatarResource(com.lorrenia.ktvlib.R.drawable.R1)
            }
            // After the static header fields, the exp bar, task and rank are refreshed from the
            // same room bean and data manager.
            showRoomExp(roomBean)
            showRoomTask(roomBean.task)
            showStarRank()
        }
    }

    private fun showRoomTask(bean: RoomTaskBean?) {
        if (isAdded) {
            // A taskId of 0 is treated like no task at all and hides the task view.
            if (bean == null || bean.taskId == 0) {
                taskView?.visibility = View.GONE
            } else {
                taskView?.visibility = View.VISIBLE
                taskView?.bindTask(bean)
            }
        }
    }

    /**
     * 显示房间等级经验值
     */
    fun showRoomExp(bean: RoomBean) {
        // Passes the whole room bean to the exp view, which draws level and progress from it.
        roomLevelExpView?.setRoomBean(bean)
    }

    /**
     * 更新显示房间星光值
     */
    fun showStarLight() {
        // Reads the star count when the posted block runs, not when it is called, so the newest
        // value is shown.
        activity?.runOnUiThread {
            starText?.text = mPartyDataManager.getStarCount().toString()
            starText?.visibility = View.VISIBLE
        }
    }

    /**
     * 显示人气进账
     */
    fun showIncrStarLight(starLight: Int) {
        // Shows the gain as "+N", for example 20 becomes "+20". Each call cancels the pending hide
        // and posts a new one 3 s later, so quick successive gains keep the label up and only the
        // last delta is shown.
        starArise?.visibility = View.VISIBLE
        starArise?.text = "+$starLight"
        // The runnable is posted on starText. If that view is missing, the label is never hidden
        // by this path.
        starText?.removeCallbacks(starAriseRunnable)
        starText?.postDelayed(starAriseRunnable, 3000)
    }

    /**
     * Replaces the delta label with the total read from the data manager, rather than adding the
     * delta to the displayed number.
     */
    private val starAriseRunnable = Runnable {
        starArise?.visibility = View.GONE

        starText?.text = mPartyDataManager.getStarCount().toString()
    }

    /**
     * Central song-state update. It stores the duration, shows the lyric when someone else is
     * singing, switches the header between solo and idle, shows or hides the invitation panels for
     * other users' init state, and finally calls the subclass hook.
     */
    fun updateSongInfo(singer: Singer) {
        mMusicDurationMs = singer.duration * 1000L
        if (Singer.isSingerSinging(singer)) {
            if (!singer.isMeInSinger) {
                //不唱才有歌词
                showLyricView()
                // Seat timing is pushed to the seat presenter only for listeners. A user who is
                // among the singers gets neither the lyric view nor this update.
                presenter.updateSeatTimes(singer.song_id, singer.singing_id)
            }
        } else {
            // Any non-singing state resets the header to idle and hides the lyric and countdown.
            onSingerStopSing()
        }
        showSingerHeadView(singer)

        // Invitation panels appear only for another user's singer in init state. sing_way 0 picks
        // the solo panel and any other value picks the chorus panel. Every other case hides both
        // panels.
        if (Singer.isSingerInit(singer) && !UserManager
                .isCurrentUser(singer.uid.toString())
        ) {
            if (singer.sing_way == 0) {
                showSoloInitView(singer)
            } else {
                showChorusInitView(singer)
            }
        } else {
            hideSoloInitView()
            hideChorusInitView()
        }

        setSingerUserInfo(singer)
    }

    /**
     * Drives onUpdate while the lyric is visible. showLyricView starts it, and hideLyricView and
     * onDestroyView cancel it.
     */
    private val smRecordTimer = ProgressTicker()

    /**
     * Empty hooks for subclasses that have a solo invitation panel or extra singer details.
     */
    protected open fun showSoloInitView(singer: Singer) {
    }

    protected open fun hideSoloInitView() {
    }

    protected open fun setSingerUserInfo(singer: Singer) {
    }

    // hide 麦上一首歌的信息
    private fun onSingerStopSing() {
        // Header switches to the idle child, and the lyric, countdown and ticker are torn down.
        lytSinger?.displayedChild = SINGER_IDLE
        hideLyricView()
    }

    abstract fun hideChorusSingerMV()

    abstract fun showChorusSingerMV(singer: Singer)

    abstract fun addSingerCoin(first: Int, second: Int, isInit: Boolean)

    // hide view for lyric
    private fun hideLyricView() {
        // INVISIBLE keeps the lyric area's space. loadLyricError uses GONE instead. The ticker is
        // stopped so onUpdate no longer writes to the hidden views.
        mLyricView?.reset()
        mLyricView?.visibility = View.INVISIBLE
        mBottomBg?.visibility = View.INVISIBLE
        tvHeadBarCountdown?.setText("")
        tvHeadBarCountdown?.visibility = View.GONE
        stopUpdateTipTimer()
    }

    private fun startUpdateTipTimer() {
        // Starts ticking; each tick reaches onUpdate through the listener set in onCreate.
        smRecordTimer.scheduleUpdate(0)
    }

    private fun stopUpdateTipTimer() {
        smRecordTimer.cancelUpdates()
    }

    override fun onRepeat() {
    }

    /**
     * The sing progress comes from the PartyPresenter, or 0 when it cannot be reached. The lyric
     * is moved to that time, and subclasses get the current line index (-1 when unknown) with the
     * seat indexes. For example, 240000 - 61000 leaves 179000 ms shown as remaining. Nothing is
     * written at a progress of 0.
     */
    override fun onUpdate(lineStarTime: Long) {
        val singTime = partyPresenter?.singProgress ?: 0L
        mLyricView?.updatePlayback(singTime)

        onLyricChanged(
            mLyricView?.getLineIndexAt(singTime) ?: -1,
            singTime,
            presenter.getSeatIndexes()
        )
        val remainMs = mMusicDurationMs - singTime
        if (singTime > 0) {
            tvHeadBarCountdown?.text = AudioUtils2.formatDuration(remainMs)
        }
    }

    override fun onStep(frame: Int, percentage: Double) {
    }

    /**
     * line is -1 when no lyric view exists to resolve an index.
     */
    abstract fun onLyricChanged(line: Int, curTimeMs: Long, playerList: List<Int>)

    /**
     * Seat presenter supplied by the subclass. It is separate from partyPresenter, and provides
     * seat times and seat indexes.
     */
    abstract val presenter: RoomSeatView

    protected fun getSinger(): Singer? {
        return mPartyDataManager.getSinger()
    }

    /**
     * Paints the first state from the data manager once the activity exists: room details, star
     * light, and the song state when a singer is present.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showRoomDetail(roomBean)
        showStarLight()
        val singer = mPartyDataManager.getSinger()
        if (singer != null) {
            updateSongInfo(singer)
        }
    }


    override fun showLyric(lyricInfo: LyricInfo) {
        // Lyrics are shown only in the main app flavor; in every other flavor the lyric area is
        // hidden instead.
        if (lyricInfo != null && AppConfig.isMainFlavor()) {
            mLyricView?.setLyric(lyricInfo)
            mLyricView?.reset()
            mLyricView?.setState(1)

        } else {
            hideLyricView()
        }
    }

    /**
     * GONE removes the lyric area from layout, unlike the INVISIBLE used by hideLyricView.
     */
    override fun loadLyricError(errMsg: String?) {
        mLyricView?.visibility = View.GONE
        mBottomBg?.visibility = View.GONE
    }

    private fun showSingerHeadView(singer: Singer) {
        // An active singer shows the SINGER_SOLO child with animations; anything else shows
        // SINGER_IDLE and pauses them.
        if (Singer.isSingerActive(singer)) {
            // 用户唱歌，显示用户头像
            showSoloSinger(singer)
            lytSinger?.displayedChild = SINGER_SOLO
            startSoloAnim()
        } else {
            lytSinger?.displayedChild = SINGER_IDLE
            stopSoloAnim()
        }
    }

    private fun showSoloSinger(singer: Singer) {
        val userInfo = singer.userInfo
        Logger.v("userSing = $userInfo")
        //判断是否关注
        if (userInfo == null || activity == null) {
            singerName?.text = singer.uid.toString()
        } else {
            singerName?.text = userInfo.nickName
            // With extra data, the avatar gets the verified type (default -1), the pendant url
            // (which must be non-null when a pendant exists) and the badge type (default 1).
            // Otherwise only the plain avatar is set.
            userInfo.extraBean?.let {
                singerHead?.setAvatarBadgeData(
                    avatarUrl = userInfo.profile_image,
                    verifiedType = it.verifiedInfo?.verifiedType ?: -1,
                    badgeUrl = it.portraitPendantInfo?.let { pendant -> pendant.url!! } ?: "",
                    badgeType = it.portraitPendantInfo?.type ?: 1
                )
            } ?: singerHead?.setAvatarBadgeData(avatarUrl = userInfo.profile_image)

            val currentUserId = UserManager.currentUserId
            // The follow button is hidden for the user's own profile and for singers already
            // followed.
            if (currentUserId?.equals(userInfo.uid.toString(), true) == true) {
                singerFollow?.visibility = View.GONE
            } else when (singer.is_follow) {
                true -> singerFollow?.visibility = View.GONE
                else -> {
                    // The same uid as the last query returns without a network call, so a singer
                    // staying on stage is checked only once.
                    if (lastSoloSinger?.uid == singer.uid) {
                        return
                    }
                    lastSoloSinger = singer
                    // onData copies the server's follow flag into the singer. onFinished caches it
                    // and shows or hides the button, and only while the fragment is added. Error
                    // callbacks do nothing here.
                    val relationSubscriber: ApiSubscriber<Any?> = object : ApiSubscriber<Any?>() {
                        override fun onServerError(code: Int, message: String) {
                        }

                        override fun onFinished() {
                            if (isAdded) {
                                UserInfoCache.getInstance()
                                    .setFollowState(singer.uid, singer.is_follow)
                                if (singer.is_follow) {
                                    singerFollow?.visibility = View.GONE
                                } else {
                                    resetFollow()
                                }
                            }
                        }

                        override fun onNetworkError(e: Throwable) {
                        }

                        override fun onData(t: Any?) {
                            this.handleFollowRelation(t as FollowRelationBean)
                        }

                        private fun handleFollowRelation(followRelation: FollowRelationBean) {
                            singer.is_follow = followRelation.isFollowed
                        }
                    }
                    // Follow relation is fetched through the default cache transformer before
                    // being delivered to the subscriber.
                    ApiServiceProvider.getService().checkFollow(singer.uid.toString())
                        .compose(CacheTransformers.defaultTransformer())
                        .subscribe(relationSubscriber)
                }
            }

        }
    }

    /**
     * Shows the follow button again on frame 0, so the next tap plays the animation from the
     * start.
     */
    fun resetFollow() {
        singerFollow?.visibility = View.VISIBLE
        singerFollow?.stepToFrame(0, false)
    }

    /**
     * Dismisses and drops the dialog reference. It is called on onPause and on ReservedMarker
     * events, and a later click builds a fresh dialog.
     */
    private fun hideOnlineDialog() {
        if (onlineUserListDialog != null) {
            onlineUserListDialog?.dismiss()
            onlineUserListDialog = null
        }
        if (onlineUserListDialog != null) {
            if (onlineUserListDialog!!.isShowing) {
                onlineUserListDialog!!.dismiss()
            }
            onlineUserListDialog = null
        }
    }

    private fun startSoloAnim() {
        adjustSoloAnimConfig()
        // Both animations are made visible before playing. The RTL adjustment runs first, so the
        // margin and asset match the layout direction.
        singAnims?.forEach {
            it?.visibility = View.VISIBLE
            it?.playAnimation()
        }
    }

    private fun stopSoloAnim() {
        singAnims?.forEach {
            it?.visibility = View.GONE
            // Pausing keeps the current frame, and the GONE visibility hides it.
            it?.pauseAnimation()
        }
    }

    private fun showLyricView() {
        mLyricView?.visibility = View.VISIBLE
        mBottomBg?.visibility = View.VISIBLE
        tvHeadBarCountdown?.visibility = View.VISIBLE
        // Cancelling before scheduling makes sure only one tick schedule is running, even when
        // this is called repeatedly for the same song.
        stopUpdateTipTimer()
        startUpdateTipTimer()
    }

    override fun onPause() {
        super.onPause()
        // The online dialog does not survive the page going to the background.
        hideOnlineDialog()
    }

    /**
     * One handler for every header control, chosen by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.t3 -> {
                // The task dialog opens only when KtvRoomUtils.ensureLogin returns false.
                if (KtvRoomUtils.ensureLogin(activity)) {
                    return
                }
                TaskProgressDialogFragment.show(fragmentManager, roomBean, "")
            }
            R.id.s3 -> {
                KtvActivityJumper.openPartyStarRoom(
                    activity,
                    roomBean,
                    LogRecordBean.obtain("party_room", "", 0)
                )
            }
            R.id.Z2 -> {
                getSinger()?.userInfo?.let {
                    showUserInfoFragment(it, "singing_user")
                }
            }
            R.id.p3 -> {
                // Anonymous users are sent to the login flow and nothing is followed.
                if (UserManager.isAnonymous) {
                    RxTempUserHelper(requireContext()).requestLoginStatus(true)
                    return
                }
                // The animation starts before the request returns. A server or network error
                // resets is_follow and the button and logs "failed". Success sets is_follow,
                // writes the follow cache and logs "success". The button is hidden by onFinished
                // when the animation ends.
                getSinger()?.let { singer ->
                    val params = generateLogParams()
                    params["user_id"] = UserManager.currentUserId
                    params["target_id"] = singer.uid
                    params["from"] = "singing_user"

                    singerFollow?.startAnimation()

                    UserManager.followUser(TAG, singer.uid.toString())
                        .subscribe(object : ApiSubscriber<FollowResponseBean>() {
                            override fun onData(followResponseBean: FollowResponseBean) {
                                onFollowSuccess(followResponseBean)
                            }

                            override fun onFinished() {
                            }

                            override fun onServerError(code: Int, message: String?) {
                                // Every outcome is skipped when no singer remains in the data
                                // manager, so a request that finishes after the singer left
                                // changes nothing.
                                if (getSinger() != null) {
                                    singer.is_follow = false
                                    resetFollow()
                                    params["result"] = "failed"
                                    EventTracker.trackEvent(currentPageName, sourceName, params as Map<String, Any>)
                                }
                            }

                            override fun onNetworkError(e: Throwable) {
                                if (getSinger() != null) {
                                    singer.is_follow = false
                                    resetFollow()
                                    params["result"] = "failed"
                                    EventTracker.trackEvent(currentPageName, sourceName, params as Map<String, Any>)
                                }
                            }

                            fun onFollowSuccess(bean: FollowResponseBean) {
                                if (getSinger() != null) {
                                    singer.is_follow = true
                                    UserInfoCache.getInstance()
                                        .setFollowState(singer.uid, singer.is_follow)
                                    params["result"] = "success"

                                    EventTracker.trackEvent(currentPageName, sourceName, params as Map<String, Any>)
                                }
                            }
                        })
                }
            }
            R.id.h2 -> {
                // The level sub-page opens only for rooms that are not official.
                if (!roomBean.isOfficial()) {
                    KtvActivityJumper.openRoomExtraWithSubPage(
                        context,
                        roomExtraBean,
                        "level"
                    )
                }
            }
            R.id.X2 -> {
                (headPagerAdapterReferences?.get()?.parentFragment as? PartyFragment)?.let {
                    it.showGuardianFragment(mPartyDataManager.getGuardian())
                    val params = generateLogParams()
                    params["status"] = if (mPartyDataManager.getGuardianUser() == null) 0 else 1
                    AppEventLogger.getInstance()
                        .trackClick("party_room", "angel", null, params)
                }
            }

            R.id.C3 -> {
                showOnlineListDialog()
            }
            R.id.J3 -> {
                KtvRoomUtils.showAnnouncement(v.context, roomBean)
            }
            R.id.Z0 -> {
                var singer = getSinger()
                if (singer != null) {
                    // When CollabUtils reports success, the join button switches to the same
                    // disabled ktv_e0 state that showChorusInitView uses for a ready application.
                    if (CollabUtils.joinCollabRecording(
                            activity,
                            singer.uid.toString(),
                            singer.queueExtra.sing_part,
                            singer.song_id.toString(),
                            singer.singing_id,
                            mPartyDataManager,
                            2,
                            singer.userName
                        )
                    ) {
                        chorusSingerInitJoin?.setText(R.string.ktv_e0)
                        chorusSingerInitJoin?.setEnabled(false)
                    }
                }
            }
            R.id.o3 -> {
                val ctx = activity
                // The rank page link and its click event are sent only while attached to an
                // activity.
                if (ctx != null) {
                    LinkRouter.openUrl(
                        ctx,
                        DeepLinkUtils.getPartyStarRankUrl("daily", 0, roomId, "")
                    )
                    AppEventLogger.getInstance()
                        .trackClick(currentPageName, "party_ranking", sourceName, null)
                }
            }
            else -> {
            }
        }
    }


    private fun showOnlineListDialog() {
        // Without a context, no dialog is built.
        val ctx = context ?: return
        val extra = OnlineUserListExtra()
        extra.httpGateway = KtvRoomManager.getHttpGateway()
        extra.roomId = roomId.toString()
        extra.roomType = "ktv"
        extra.dialogType = 0
        extra.dialogCategory = "ktv"

        // Viewers get no management rights in this dialog. Clicking a user opens their profile
        // with source "audience". New singers get expanded info only when the room state enables
        // the new singer tag. The reference is stored so hideOnlineDialog can close it.
        onlineUserListDialog = OnlineUserListDialog(
            ctx,
            extra,
            object : OnlineUserListDialog.OnlineUserListener {
                override fun hasManagePermission(dialogType: Int): Boolean {
                    return false
                }

                override fun canManageUser(userInfo: UserInfo, item: UserInfo): Boolean {
                    return false
                }

                override fun onUserClick(user: UserInfo) {
                    showUserInfoFragment(user, "audience")
                }

                override fun onUserInfoChanged(user: UserInfo) {
                }
            },
            object : OnlineUserListDialog.ExpandInfoCallback {
                override fun shouldExpandInfo(userInfo: UserInfo): Boolean {
                    return userInfo.isNewSinger && KtvRoomManager
                        .roomState.isNewSingerTagEnabled
                }
            }
        )

        onlineUserListDialog?.show()
    }

    /**
     * Restyles the count view when the family privilege toggles. The text itself is not changed
     * here.
     */
    override fun updateOnlineUserNumberIcon(isFamilyPrivilegeOpen: Boolean) {
        tvViewNum?.let { KtvRoomUtils.setOnlineNumberStyle(it, isFamilyPrivilegeOpen) }
    }

    /**
     * Returns a new map on each call, so callers add their own keys (user_id, status, result)
     * without affecting other events. Room id, index and online count come first, then any bypass
     * log extras are filled in.
     */
    protected fun generateLogParams(): MutableMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["room_id"] = roomBean.id
        params["room_index"] = roomBean.index
        params["people"] = mPartyDataManager.getOnlineCount()
        // logExtras
        val logExtras = mPartyDataManager.getLogExtras()
        if (logExtras != null && logExtras.bypass != null) {
            logExtras.bypass?.fillMap(params)
        }
        return params
    }


    //    header
    fun updateStarRank(rank: Int) {
        // Zero and negative ranks leave the current text and rotation untouched.
        if (rank <= 0) return
        // rank is at least 1 here. Values above 50 use the ktv_Q2 format and are capped in text,
        // e.g. 75 shows "75" and 120 shows "99+". Ranks 1 to 50 use R2.
        if (1 > rank || 50 < rank) {
            tvStarRank?.text =
                "${ResourceUtils.formatString(R.string.ktv_Q2, if (rank > 99) "99+" else "$rank")}"
        } else {
            tvStarRank?.text = ResourceUtils.formatString(R.string.R2, "$rank")
        }
        // Rotation starts only when not already running, so the show event is logged once per
        // rotation start rather than on every rank update.
        if (starRankSwitcher != null && !starRankSwitcher!!.isRunning) {
            starRankSwitcher?.startRotation()
            AppEventLogger.getInstance()
                .trackShow(currentPageName, "party_ranking", sourceName, null)
        }
    }

    /**
     * SVGA callback: after the follow animation plays to its end, the button is hidden.
     */
    override fun onFinished() {
        singerFollow?.visibility = View.GONE
    }

    fun showStarRank() {
        val starRank = mPartyDataManager.getStarRank()
        // A rank of 0 or less means none is shown, so the header keeps its previous rank text.
        if (starRank > 0) {
            updateStarRank(starRank)
        }
    }

    override fun onDestroyView() {
        // Tickers and rotation are stopped before super tears down the view, because their
        // callbacks write to those views.
        stopUpdateTipTimer()
        stopChorusCountdown()
        starRankSwitcher?.stopRotation()

        super.onDestroyView()
    }

    fun increaseRoomExpLimit(exp: Int) {
        // Shows an exp increment on the level view. It does not change the room bean.
        roomLevelExpView?.showExpIncrement(exp)
    }


    // Failures while loading the follow animation are ignored
    private object ErrorIgnorer : RxConsumer<Throwable> {
        override fun accept(t: Throwable) {

        }
    }

    /**
     * Bridges the parser's callback API into a Single: success emits the parsed entity, and a
     * parse error emits an IllegalArgumentException with no message. The subscriber in
     * onViewCreated ignores that error.
     */
    private object FollowVideoSource : SingleOnSubscribe<SVGAVideoEntity> {
        override fun subscribe(emitter: SingleEmitter<SVGAVideoEntity>) {
            SvgaDownloader.loadFromUrl(
                "video_detail_follow.svga",
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        emitter.onSuccess(videoItem)
                    }

                    override fun onError() {
                        emitter.onError(IllegalArgumentException())
                    }
                })
        }
    }

    // Turns elapsed seconds into the seconds left of the 30 second chorus countdown
    private object SecondsCountdown : Function<Long, Long> {
        /**
         * Worked values: 0 gives 30, 30 gives 0, and 31 gives -1, which closes the panel.
         */
        override fun apply(t: Long): Long {
            return 30L - t
        }
    }

    companion object {
        /**
         * SINGER_IDLE and SINGER_SOLO are child indexes of lytSinger's ViewAnimator, so the layout
         * must keep the idle view first and the solo view second.
         */
        private const val SINGER_IDLE: Int = 0
        private const val SINGER_SOLO: Int = 1
        private const val SINGER_INIT_STATE: Int = -1
        private const val DURATION = 30L
        private const val SHOW_FOLLOW_DURATION_WHEN_SINGING_END = 10000L
    }
}
