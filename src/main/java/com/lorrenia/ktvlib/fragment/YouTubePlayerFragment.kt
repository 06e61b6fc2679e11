/*
 * Runs a shared YouTube player inside a party room, where the user in seat 100 acts as host and
 * everyone else watches as a viewer. The host's own player events (state, rate, progress) go into
 * the activity-scoped MultiVideoViewModel, and its observers send play, pause or stop operations
 * to the server through syncPlayState and sendPlayState. Viewers receive the host's operations as
 * MultiVideoNotify messages through handleMessage and recvVideoNotify, and then seek, pause, stop
 * or load a new video to follow. Playback requests made before the player reports onReady are
 * queued with isNeedPlayOnReady, and a delayed handler message marks the player as failed if it is
 * not ready within the timeout. Full screen moves videoContentView between its own frame and the
 * activity's content root.
 */
package com.lorrenia.ktvlib.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.LifecyclePresenter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.RecommendView
import com.lorrenia.ktvlib.contract.SeatSyncView
import com.lorrenia.ktvlib.controller.MultiChatController
import com.lorrenia.ktvlib.dialog.YouTubeSearchDialog
import com.lorrenia.ktvlib.dialog.YoutubeDisclaimerDialog
import com.lorrenia.ktvlib.event.KtvStubEventFive
import com.lorrenia.ktvlib.event.KtvStubEventFour
import com.lorrenia.ktvlib.party.PartyPreferences
import com.lorrenia.ktvlib.presenter.YouTubeRecommendPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.SeatUtils
import com.lorrenia.ktvlib.view.PlayerSeatView
import com.lorrenia.ktvlib.view.YouTubePlayerHeaderView
import com.lorrenia.ktvlib.view.YouTubePlayerStateView
import com.lorrenia.ktvlib.view.YouTubeRecommendView
import com.lorrenia.ktvlib.viewmodel.MultiVideoViewModel
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.ktv.bean.PartyYouTubeBean
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.ktvseat.SeatClickListener
import com.lorrenia.quasato.online.smgateway.bean.MultiVideoNotify
import com.lorrenia.quasato.online.smgateway.bean.multichat.GetSeatRes
import com.lorrenia.quasato.online.smgateway.bean.request.MultiVideoPlayRequest
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.webpage.youtube.core.PlaybackQuality
import com.lorrenia.webpage.youtube.core.PlaybackRate
import com.lorrenia.webpage.youtube.core.PlayerError
import com.lorrenia.webpage.youtube.core.PlayerState
import com.lorrenia.webpage.youtube.core.YouTubePlayer
import com.lorrenia.webpage.youtube.core.listeners.YouTubePlayerFullScreenListener
import com.lorrenia.webpage.youtube.core.listeners.YouTubePlayerListener
import com.lorrenia.webpage.youtube.core.utils.YouTubePlayerUtils
import com.lorrenia.webpage.youtube.player.views.YouTubePlayerView
import com.lorrenia.webpage.youtube.util.YouTubeTimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The fragment is its own listener for player events, full-screen changes, both header bars, seat
 * clicks and the state view, so every callback below reads or writes the same view model and
 * flags.
 */
class YouTubePlayerFragment : PartyBaseFragment(), RecommendView, YouTubePlayerListener,
    YouTubePlayerFullScreenListener,
    YouTubePlayerHeaderView.PlayerActionListener, SeatClickListener,
    YouTubePlayerStateView.StateViewListener {

    companion object {
        const val TAG = "YouTubePlayer"
        /**
         * Timeout in milliseconds. It is posted in onViewCreated and again after each retry from
         * the failure dialog, and it is removed in onReady and onDestroyView.
         */
        private const val PLAYER_LOAD_TIMEOUT = 20_000L
        private const val MSG_PLAYER_LOAD_FAIL = 1001
        /**
         * Threshold in seconds for viewer tracking. With the host at 65.0 and local progress at
         * 59.5, the difference is 5.5, so the viewer seeks; a difference of 4.9 is left alone.
         */
        private const val TIME_DIFF_TO_TRACK = 5

        @JvmStatic
        fun newInstance(): YouTubePlayerFragment =
            YouTubePlayerFragment()
    }

    /**
     * Obtained in onAttach from the hosting activity's ViewModelProvider, so it outlives this view
     * and is shared with anything else using the same activity scope. It is only assigned when an
     * activity is present.
     */
    private lateinit var viewModel: MultiVideoViewModel
    /**
     * Set only in onReady. Until then, every pause, play, seek, volume and mute call goes through
     * ?. and is dropped.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Cleared whenever host mode changes, because that reloads the player, and set again by
     * onReady. The timeout handler only reports a failure while this is false.
     */
    private var isPlayerReady: Boolean = false
    /**
     * Once set by the timeout, playVideo shows the failure dialog instead of loading. It is
     * cleared by onReady and by the dialog's retry button.
     */
    private var isPlayerLoadFail: Boolean = false
    /**
     * Records a play request made before the player was ready; onReady consumes it and loads
     * viewModel.videoId.
     */
    private var isNeedPlayOnReady: Boolean = false
    private var searchDialog: YouTubeSearchDialog? = null
    private var dialog: SMAlertDialog? = null
    private var disclaimerDialog: YoutubeDisclaimerDialog? = null
    /**
     * True only when a viewer's player paused while the host state was 12. recvVideoNotify then
     * skips the seek for op_play. Every new videoState value resets it.
     */
    private var isUserManualPause: Boolean = false

    private val rlytVideoLayout: RelativeLayout by ViewFinder.bindView(this, R.id.sa)
    private val headerBar: YouTubePlayerHeaderView by ViewFinder.bindView(this, R.id.pa)
    private val fullScreenHeaderBar: YouTubePlayerHeaderView by ViewFinder.bindView(this, R.id.ra)
    private val videoFrameView: RelativeLayout by ViewFinder.bindView(this, R.id.qa)
    private val videoContentView: RelativeLayout by ViewFinder.bindView(this, R.id.oa)
    private val videoPlayerView: YouTubePlayerView by ViewFinder.bindView(
        this,
        R.id.ta
    )
    private val videoPlayerStateView: YouTubePlayerStateView by ViewFinder.bindView(this, R.id.va)
    private val videoRecommendView: YouTubeRecommendView by ViewFinder.bindView(this, R.id.ua)

    /**
     * Cleared on every player state change. The host's next progress tick while playing or
     * buffering sets it again and sends one sync, so the server gets the current position once
     * after each change.
     */
    private var isSyncProgress: Boolean = true

    /**
     * getPresenter returns this value as a LifecyclePresenter, so the declared type must also be
     * one.
     */
    private val presenter: SeatSyncView by lazy {
        YouTubeRecommendPresenter(this)
    }

    private val playerSeatView: PlayerSeatView by ViewFinder.bindView(this, R.id.la)

    /**
     * Built lazily on the main looper. Its only message is the load-timeout check.
     */
    private val handler: Handler by lazy {
        initHandler()
    }

    private fun bindViewModel() {
        // Progress ticks come from onCurrentSecond and from playVideo, which posts the start
        // position.
        viewModel.curProgress.observe(viewLifecycleOwner, Observer { progress ->
            if (progress != null) {
                setTimeText(progress, viewModel.videoDuration)
                // The host does not follow anyone; it only reports its position after a state
                // change, as described at isSyncProgress.
                if (viewModel.isHostMode()) {
                    if (!isSyncProgress) {
                        if (viewModel.isPlayingOrBuffing()) {
                            isSyncProgress = true
                            Logger.verboseTagged(YouTubePlayerFragment.TAG, "bindViewModel progress syncPlayState")
                            syncPlayState()
                        }
                    }
                } else {
                    // 观众如果想和房主保持一直的话，自己换算
                    if (viewModel.hostVideoState == 12) {
                        val hostPlayTime = viewModel.hostVideoPlayTime
                        // hostVideoPlayTime is the view model's estimate of where the host is now.
                        // It is compared against the local second, and a large gap triggers
                        // seekVideo, which also resumes playback.
                        val diffTime = hostPlayTime - progress
                        if (abs(diffTime) > TIME_DIFF_TO_TRACK) {
                            Logger.verboseTagged(
                                YouTubePlayerFragment.TAG,
                                "viewer track: diffTime=${abs(diffTime)}, hostPlayTime=$hostPlayTime, curPlayTime=${progress}"
                            )
                            seekVideo(hostPlayTime)
                        }

                    }
                }
            }
        })
        // A role change reloads the player with options for the new role. isPlayerReady is reset
        // first so the timeout and play calls wait for the next onReady. Both header bars get the
        // new role, the current host state and a volume of 100.
        viewModel.hostMode.observe(viewLifecycleOwner, Observer { isHost ->
            if (isHost != null) {
                isPlayerReady = false
                videoPlayerView.reloadPlayerWithOptions(isHost)
                headerBar.setHostMode(isHost)
                headerBar.setPlayerState(viewModel.hostVideoState, isHost)
                headerBar.curVolume = 100
                fullScreenHeaderBar.setHostMode(isHost)
                fullScreenHeaderBar.setPlayerState(viewModel.hostVideoState, isHost)
                fullScreenHeaderBar.curVolume = 100
                // A viewer arriving while the host state is 11 sees the viewer placeholder instead
                // of the frame, and any open search dialog is closed because only the host picks
                // videos.
                if (!isHost) {
                    if (viewModel.hostVideoState == 11) {
                        videoPlayerStateView.showViewerState()
                        videoRecommendView.hide()
                        videoFrameView.visibility = View.INVISIBLE
                    }
                    hideVideoSearchDialog()
                } else {
                    // A host in state 11 sees the recommendation list, and asks the presenter to
                    // sync only when the list has no data yet.
                    if (viewModel.hostVideoState == 11) {
                        videoPlayerStateView.hide()
                        videoRecommendView.show()
                        if (videoRecommendView.isDataEmpty()) {
                            presenter.syncSeats()
                        }
                    }
                }
                KtvRoomManager.roomState.getLogExtras()?.record?.let {
                    AppEventLogger.getInstance().trackShow(
                        it.page, "watch_video_change_mode", it.source,
                        mapOf("is_host" to isHost)
                    )
                }
            }
        })
        // Driven by onStateChange and stopVideo. Each branch decides what is visible and whether
        // the host reports to the server.
        viewModel.videoState.observe(viewLifecycleOwner, Observer { state ->
            if (state != null) {
                isUserManualPause = false
                when (state) {
                    // Visibility is switched only on the first change, so repeated PLAYING and
                    // BUFFERING values do not touch the views again.
                    PlayerState.PLAYING, PlayerState.BUFFERING -> {
                        if (videoFrameView.visibility != View.VISIBLE) {
                            videoFrameView.visibility = View.VISIBLE
                            videoPlayerStateView.hide()
                            videoRecommendView.hide()
                        }
                    }
                    // A host's pause is reported at once. For a viewer, a pause while the host is
                    // still in state 12 counts as the viewer's own pause.
                    PlayerState.PAUSED -> {
                        if (viewModel.isHostMode()) {
                            Logger.verboseTagged(YouTubePlayerFragment.TAG, "bindViewModel videoState PAUSED syncPlayState")
                            syncPlayState()
                        } else {
                            if (viewModel.hostVideoState == 12) {
                                isUserManualPause = true
                            }
                        }
                    }
                    // At the end of a video, the host falls back to recommendations and reports
                    // the end, while a viewer gets the placeholder. Both leave full screen, and
                    // the end is logged.
                    PlayerState.ENDED -> {
                        if (viewModel.isHostMode()) {
                            videoRecommendView.show()
                            if (videoRecommendView.isDataEmpty()) {
                                presenter.syncSeats()
                            }
                            Logger.verboseTagged(YouTubePlayerFragment.TAG, "bindViewModel videoState ENDED syncPlayState")
                            syncPlayState()
                        } else {
                            videoPlayerStateView.showViewerState()
                        }
                        videoFrameView.visibility = View.INVISIBLE
                        if (videoPlayerView.isFullScreen()) {
                            videoPlayerView.exitFullScreen()
                        }
                        KtvRoomManager.roomState.getLogExtras()?.record?.let {
                            AppEventLogger.getInstance().trackShow(
                                it.page, "watch_video_play_stop",
                                it.source, null
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Each dialog is dismissed only if it is showing, and its reference is then cleared so the
     * timeout handler's isShowing checks see no dialog.
     */
    private fun dismissAllDialog() {
        hideVideoSearchDialog()
        if (disclaimerDialog != null && disclaimerDialog!!.isShowing()) {
            disclaimerDialog?.dismiss()
        }
        disclaimerDialog = null
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        dialog = null
    }

    private fun hideVideoSearchDialog() {
        // With a null dialog, the safe call yields null, and == true treats that as not showing.
        if (searchDialog?.isShowing == true) {
            searchDialog?.dismiss()
        }
        searchDialog = null
    }

    /**
     * Both bus events only force the player out of full screen. The subscriptions go through
     * addDispose and are observed on the main thread.
     */
    private fun initBusEvent() {
        addDispose(RxEventBus.getInstance().observe(KtvStubEventFive::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (videoPlayerView.isFullScreen()) {
                    videoPlayerView.exitFullScreen()
                }
            })

        addDispose(RxEventBus.getInstance().observe(KtvStubEventFour::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (videoPlayerView.isFullScreen()) {
                    videoPlayerView.exitFullScreen()
                }
            })
    }

    private fun initHandler(): Handler {
        return object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // When the timeout fires before onReady, the dialog appears only if no other
                // dialog is on screen. The failure flag is set either way, so the next playVideo
                // shows the dialog instead.
                if (msg.what == MSG_PLAYER_LOAD_FAIL) {
                    if (!isPlayerReady) {
                        if (searchDialog?.isShowing != true &&
                            disclaimerDialog?.isShowing() != true &&
                            dialog?.isShowing != true
                        ) {
                            showPlayerLoadFailDialog()
                        }
                        isPlayerLoadFail = true
                    }
                }
            }
        }
    }

    /**
     * 房间恢复的时候初始化视频数据
     */
    private fun initRoomVideoData() {
        // 处理房主在初次进入房间的时候的
        var isHostMode = false
        // The current user's seat decides the starting role. Seat id 100 posts host mode, syncs
        // the presenter and opens the search dialog. Any seat marks the user as seated, and no
        // seat marks them as not seated.
        SeatUtils.findSeatOfCurrentUser()?.let { seatInfo ->
            if (seatInfo.seatId == 100) {
                viewModel.hostMode.postValue(true)
                presenter.syncSeats()
                showVideoSearchDialog()
                isHostMode = true
            }
            MultiChatController.instance.setOnSeat(true)
        } ?: run {
            MultiChatController.instance.setOnSeat(false)
        }

        // isHostMode here is a local copy, because the postValue above reaches the observer only
        // later.
        if (!isHostMode) {
            videoPlayerStateView.showViewerState()
        }

        // 处理视频恢复的逻辑
        viewModel.roomVideoStatusData?.let {
            Logger.verboseTagged(YouTubePlayerFragment.TAG, "initRoomVideoData: $it")
            viewModel.videoDuration = it.videoDuration.toFloat()
            viewModel.hostVideoState = it.videoStatus
            viewModel.hostLastOpProgress = it.videoProgress
            viewModel.hostLastOpTime = it.hostOpTime
            viewModel.hostVideoSpeed = it.videoSpeed.toFloat()

            // For state 12, the estimated host time is checked against the duration. With a
            // duration of 200 and an estimate of 230, the video counts as finished, so both the
            // data and the view model are set to 11 and nothing is played.
            if (it.videoStatus == 12) {
                // 观众有追视频进度功能
                val playTime = viewModel.hostVideoPlayTime
                Logger.verboseTagged(YouTubePlayerFragment.TAG, "initRoomVideoData video playing time: $playTime")
                if (playTime < viewModel.videoDuration) {
                    playVideo(it.videoId ?: "", playTime)
                } else {
                    it.videoStatus = 11
                    viewModel.hostVideoState = 11
                }
            } else if (it.videoStatus == 13) {
                val pauseTime = it.videoProgress
                Logger.verboseTagged(YouTubePlayerFragment.TAG, "initRoomVideoData video pause time: $pauseTime")
                playVideo(it.videoId ?: "", pauseTime.toFloat())
            }

            // The header bars show the final state, which may be the 11 written above rather than
            // the received value.
            headerBar.setPlayerState(it.videoStatus, isHostMode)
            fullScreenHeaderBar.setPlayerState(it.videoStatus, isHostMode)
        }

    }

    /**
     * After the user taps play on the state view, hasTrafficNotify stays true, so later checks
     * pass even when NetworkUtils reports no network.
     */
    private fun isNetworkReady(): Boolean {
        return viewModel.hasTrafficNotify || NetworkUtils.isNetworkAvailable(context)
    }

    override fun getPresenter(): LifecyclePresenter {
        return presenter
    }

    /**
     * 通知聊天布局刷新位置
     */
    private fun notifyChatLayoutRefresh(upState: Boolean) {
        val bottom = rlytVideoLayout.bottom
        Logger.verboseTagged(YouTubePlayerFragment.TAG, "notifyChatLayoutRefresh bottom=$bottom")
        val what = if (upState) bottom else 0
        sendMessage(780002, what)
    }

    /**
     * Messages are ignored once the fragment is not available, so late deliveries never touch
     * released views.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (!isFragmentAvailable()) return
        when (msg?.what) {
            // The seat list is searched by comparing each userId's string form with the current
            // user id. Host mode is posted only when it differs from the current role, because the
            // hostMode observer reloads the player.
            720001 -> {
                val seatRes = msg?.obj as? GetSeatRes
                seatRes?.let {
                    val currentUserId = UserManager2.getCurrentUserId()
                    val seatItem = it.seatItems.find {
                        it.userId.toString() == currentUserId
                    }

                    MultiChatController.instance.setOnSeat(seatItem != null)

                    val isHostMode = (seatItem != null && seatItem.seatId == 100)
                    if (isHostMode != viewModel.isHostMode()) {
                        viewModel.hostMode.postValue(isHostMode)
                    }
                }
            }
            700233 -> {
                (msg?.obj as? MultiVideoNotify)?.let { recvVideoNotify(it) }
            }
        }
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {
        Logger.verboseTagged(YouTubePlayerFragment.TAG, "onApiChange")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            viewModel = ViewModelProviders.of(it)[MultiVideoViewModel::class.java]
        }
    }

    override fun onBackPressed(): Boolean {
        return if (videoPlayerView.isFullScreen()) {
            videoPlayerView.exitFullScreen()
            true
        } else super.onBackPressed()
    }

    override fun onCloseClick() {
        sendMessage(780001)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ktv_L0, container, false)
    }

    /**
     * Each reported second drives the progress observer in bindViewModel, which updates the time
     * text and, for viewers, tracking.
     */
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        viewModel.curProgress.postValue(second)
    }

    /**
     * The shared video data is cleared only when an activity is still attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity != null) {
            viewModel.cleanVideoData()
        }
    }

    /**
     * The timeout is removed first so no failure dialog can appear during teardown. If full screen
     * is active, the content view is taken back out of the activity's content root and the
     * orientation is returned to portrait; otherwise the view would stay in the activity window
     * after this view is gone.
     */
    override fun onDestroyView() {
        handler.removeMessages(MSG_PLAYER_LOAD_FAIL)
        sendMessage(740023)
        sendMessage(780004)
        notifyChatLayoutRefresh(false)
        if (videoPlayerView.isFullScreen()) {
            activity?.let {
                it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                val decorView: View = it.window.decorView
                val content = decorView.findViewById<ViewGroup>(android.R.id.content)
                content.removeView(videoContentView)
            }
        }
        // The player is released and all dialogs are dismissed before the user is marked as not
        // seated and super runs.
        videoPlayerView.release()
        dismissAllDialog()
        MultiChatController.instance.setOnSeat(false)

        super.onDestroyView()
    }

    /**
     * hasRecordLog is shared with the success log in onVideoDuration and reset in playVideo, so
     * each video logs either success or failure, whichever comes first.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
        Logger.verboseTagged(YouTubePlayerFragment.TAG, "onError:$error")
        if (!viewModel.hasRecordLog) {
            viewModel.hasRecordLog = true
            KtvRoomManager.roomState.getLogExtras()?.record?.let {
                AppEventLogger.getInstance().trackShow(
                    it.page, "watch_video_play_fail", it.source,
                    mapOf("video_id" to viewModel.videoId, "reason" to error.name)
                )
            }
        }
        // A host player error ends the video for everyone by sending op_stop.
        if (viewModel.isHostMode()) {
            sendPlayState("op_stop")
        }
    }

    override fun onFragmentVisible(firstVisible: Boolean) {
        super.onFragmentVisible(firstVisible)
        if (firstVisible) {
            SeatUtils.bindSeatView(playerSeatView)
            // The refresh is posted so it reads rlytVideoLayout.bottom after layout, not before
            // the view has been measured.
            rlytVideoLayout.post {
                notifyChatLayoutRefresh(true)
            }
        }
    }

    override fun onFullScreenClick() {
        if (videoPlayerView.isFullScreen()) {
            videoPlayerView.exitFullScreen()
        } else {
            videoPlayerView.enterFullScreen()
        }
    }

    /**
     * Called from a header bar; the mute icons follow later through onMuteState from the player.
     */
    override fun onMuteChange(isMute: Boolean) {
        if (isMute) {
            youTubePlayer?.mute()
        } else {
            youTubePlayer?.unMute()
        }
    }

    override fun onMuteState(youTubePlayer: YouTubePlayer, isMute: Boolean) {
        headerBar.setMuteState(isMute)
        fullScreenHeaderBar.setMuteState(isMute)
    }

    /**
     * Starts true and is false only between onResume and onPause. onStateChange uses it to undo
     * pauses that happen while the fragment is not resumed.
     */
    private var isActivityOnPause = true

    /**
     * Full screen is left on pause, which also restores portrait orientation through
     * onYouTubePlayerExitFullScreen.
     */
    override fun onPause() {
        super.onPause()
        isActivityOnPause = true
        if (videoPlayerView.isFullScreen()) {
            videoPlayerView.exitFullScreen()
        }
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlaybackQuality
    ) {
        Logger.verboseTagged(YouTubePlayerFragment.TAG, "onPlaybackQualityChange:$playbackQuality")
    }

    /**
     * Only the host copies the new rate into hostVideoSpeed and reports it, so viewers get it
     * through the next notify.
     */
    override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlaybackRate
    ) {
        Logger.verboseTagged(YouTubePlayerFragment.TAG, "onPlaybackRateChange:$playbackRate")
        viewModel.videoSpeed = playbackRate.value
        if (viewModel.isHostMode()) {
            viewModel.hostVideoSpeed = playbackRate.value
            syncPlayState()
        }
    }

    /**
     * The start time is the estimated host time when the host state is 12, and otherwise the
     * host's last operation progress.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {
        Logger.verboseTagged(YouTubePlayerFragment.TAG, "onReady")
        isPlayerReady = true
        isPlayerLoadFail = false
        this.youTubePlayer = youTubePlayer
        handler.removeMessages(MSG_PLAYER_LOAD_FAIL)
        val playTime = if (viewModel.hostVideoState == 12) {
            viewModel.hostVideoPlayTime
        } else {
            viewModel.hostLastOpProgress.toFloat()
        }
        // A queued play request wins. Otherwise the video is loaded when the host is tracking or
        // local state is playing or buffering. When pausing, the boolean passed is true only for a
        // host with network. In any other case nothing is loaded.
        if (isNeedPlayOnReady) {
            isNeedPlayOnReady = false
            YouTubePlayerUtils.loadOrCueVideo(
                youTubePlayer,
                isNetworkReady(),
                viewModel.videoId,
                playTime
            )
        } else if (viewModel.hostVideoState == 12 || viewModel.isPlayingOrBuffing()) {
            YouTubePlayerUtils.loadOrCueVideo(
                youTubePlayer,
                isNetworkReady(),
                viewModel.videoId,
                playTime
            )
        } else if (viewModel.isPausing()) {
            YouTubePlayerUtils.loadOrCueVideo(
                youTubePlayer,
                isNetworkReady() && viewModel.isHostMode(),
                viewModel.videoId,
                playTime
            )
        }
    }

    override fun onResume() {
        super.onResume()
        isActivityOnPause = false
    }

    override fun onSearchClick() {
        showVideoSearchDialog()
    }

    override fun onSeatClick(seatInfo: SeatInfo) {
        sendMessage(740022, seatInfo)
    }

    /**
     * isSyncProgress is cleared first, so the host's next progress tick while playing reports the
     * new position.
     */
    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        Logger.verboseTagged(YouTubePlayerFragment.TAG, "onStateChange:$state")
        isSyncProgress = false
        // A viewer whose host is not in state 12 must not play, so any start is paused at once and
        // not written to the view model.
        if (!viewModel.isHostMode() &&
            viewModel.hostVideoState != 12 &&
            (state == PlayerState.BUFFERING ||
                    state == PlayerState.PLAYING)
        ) {
            // 观众如果不是跟踪进度，则需要处于暂停状态
            pauseVideo()
        } else {
            // Repeated identical states are dropped so observers and server syncs do not fire
            // twice.
            if (viewModel.videoState.value == state) {
                return
            }
            // A pause that happens while the fragment is not resumed and the host is still in
            // state 12 is undone with play, so the viewer keeps following.
            if (isActivityOnPause && state == PlayerState.PAUSED &&
                viewModel.hostVideoState == 12) {
                resumeVideo()
            } else if (viewModel.isHostMode() ||
                viewModel.hostVideoState != 11
            ) {
                // 观众非主动停止时才需要同步状态去更新界面
                Logger.verboseTagged(YouTubePlayerFragment.TAG, "onStateChange:$state setValue")
                viewModel.videoState.setValue(state)
            }
        }
    }

    /**
     * The user has now chosen to play despite the traffic notice, so hasTrafficNotify is set and
     * later network checks pass. A paused video resumes, a ready player loads at the host's
     * estimated time, and otherwise the request waits for onReady.
     */
    override fun onStateViewClickPlay() {
        videoFrameView.visibility = View.VISIBLE
        videoPlayerStateView.hide()
        viewModel.hasTrafficNotify = true
        if (viewModel.isPausing()) {
            resumeVideo()
        } else if (isPlayerReady) {
            youTubePlayer?.let {
                YouTubePlayerUtils.loadOrCueVideo(
                    it,
                    true,
                    viewModel.videoId,
                    viewModel.hostVideoPlayTime
                )
            }
        } else {
            isNeedPlayOnReady = true
        }
    }

    /**
     * Once a video's duration is known, a rate that differs from the host's is corrected. The
     * first successful load of each video is logged unless an error was logged first.
     */
    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        Logger.verboseTagged(YouTubePlayerFragment.TAG, "onVideoDuration:$duration")
        viewModel.videoDuration = duration
        if (viewModel.hostVideoSpeed != viewModel.videoSpeed) {
            youTubePlayer.setPlaybackRate(viewModel.hostVideoSpeed)
        }
        if (!viewModel.hasRecordLog) {
            viewModel.hasRecordLog = true
            KtvRoomManager.roomState.getLogExtras()?.record?.let {
                AppEventLogger.getInstance().trackShow(
                    it.page, "watch_video_play_success", it.source,
                    mapOf("video_id" to viewModel.videoId)
                )
            }
        }
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        Logger.verboseTagged(YouTubePlayerFragment.TAG, "onVideoId:$videoId")
        viewModel.videoId = videoId
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {

    }

    /**
     * Unlike onPlaybackRateChange, this only records the rate and never sends a sync.
     */
    override fun onVideoPlaybackRate(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlaybackRate
    ) {
        viewModel.videoSpeed = playbackRate.value
        if (viewModel.isHostMode()) {
            viewModel.hostVideoSpeed = playbackRate.value
        }
    }

    /**
     * Each touch in full screen shows the header and schedules a hide 3 seconds later. Touches at
     * 0 s and 2 s hide it at 3 s through the first task.
     */
    override fun onVideoTouch() {
        if (videoPlayerView.isFullScreen()) {
            fullScreenHeaderBar.visibility = View.VISIBLE
            addDispose(AndroidSchedulers.mainThread().scheduleDirect({
                if (videoPlayerView.isFullScreen()
                    && fullScreenHeaderBar.visibility == View.VISIBLE
                ) {
                    fullScreenHeaderBar.visibility = View.GONE
                }
            }, 3, TimeUnit.SECONDS))
        }
    }

    /**
     * Player and view listeners are attached before bindViewModel, and the observers exist before
     * initRoomVideoData posts the role and starts playback. The load timeout is armed last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoPlayerView.addYouTubePlayerListener(this)
        videoPlayerView.addFullScreenListener(this)
        videoPlayerView.enableOverrideUrl(
            RemoteConfigManager.getBoolean("enable_multi_video_override_url")
        )
        videoPlayerStateView.listener = this
        videoRecommendView.listener = (object : YouTubeRecommendView.OnVideoSelectListener {
            override fun onVideoSelected(bean: PartyYouTubeBean) {
                bean.videoId?.let {
                    // The disclaimer must be accepted before anything plays. Replacing a video
                    // that is playing, buffering or paused needs confirmation.
                    if (PartyPreferences.isAcceptYouTubeDisclaimer) {
                        if (viewModel.isPlayingOrBuffing() || viewModel.isPausing()) {
                            showReplaceVideoDialog(it)
                        } else {
                            playVideo(it)
                        }

                    } else {
                        showDisclaimerDialog(it)
                    }
                }
            }
        })
        headerBar.listener = this
        headerBar.setHostMode(false)
        headerBar.setMode(1)
        fullScreenHeaderBar.listener = this
        fullScreenHeaderBar.setHostMode(false)
        fullScreenHeaderBar.setMode(2)
        playerSeatView.seatListener = this
        bindViewModel()
        initBusEvent()
        initRoomVideoData()
        sendMessage(780003)
        handler.sendEmptyMessageDelayed(MSG_PLAYER_LOAD_FAIL, PLAYER_LOAD_TIMEOUT)
    }

    /**
     * The volume goes to the player and both bars. Mute icons change only when the caller says the
     * mute state changed, and then only a value of 0 counts as muted.
     */
    override fun onVolumeChange(value: Int, isMuteStateChange: Boolean) {
        youTubePlayer?.setVolume(value)
        headerBar.curVolume = value
        fullScreenHeaderBar.curVolume = value
        if (isMuteStateChange) {
            val isMute = value == 0
            headerBar.setMuteState(isMute)
            fullScreenHeaderBar.setMuteState(isMute)
        }
    }

    /**
     * Orientation switches at once, while the content view is moved into the activity's content
     * root 200 ms later. onYouTubePlayerExitFullScreen moves it back the same way.
     */
    override fun onYouTubePlayerEnterFullScreen() {
        activity?.apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        viewModel.isFullScreen = true
        videoPlayerView.postDelayed({
            activity?.let {
                val decorView: View = it.window.decorView
                val content = decorView.findViewById<ViewGroup>(android.R.id.content)
                videoFrameView.removeView(videoContentView)
                content.addView(videoContentView)
            }
        }, 200)
    }

    /**
     * The full-screen header is hidden as well, so it is not visible when full screen is entered
     * again.
     */
    override fun onYouTubePlayerExitFullScreen() {
        activity?.apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        fullScreenHeaderBar.visibility = View.GONE
        viewModel.isFullScreen = false
        videoPlayerView.postDelayed({
            activity?.let {
                val decorView: View = it.window.decorView
                val content = decorView.findViewById<ViewGroup>(android.R.id.content)
                content.removeView(videoContentView)
                videoFrameView.addView(videoContentView)
            }
        }, 200)
    }

    /**
     * Results that arrive while a video is playing, buffering or paused are dropped, so the list
     * never covers an active player.
     */
    override fun showRecommendData(list: List<PartyYouTubeBean>) {
        if (viewModel.isPlayingOrBuffing() || viewModel.isPausing()) {
            return
        }
        videoRecommendView.setData(list)
        videoRecommendView.show()
        videoFrameView.visibility = View.INVISIBLE
    }

    /**
     * A known load failure shows the dialog and stops here. Any current video is stopped first,
     * which sets the state to ENDED. The new id, start progress and a cleared log flag are then
     * stored.
     */
    private fun playVideo(videoId: String, startSeconds: Float = 0f) {
        if (isPlayerLoadFail) {
            showPlayerLoadFailDialog()
            return
        }
        if (viewModel.isPlayingOrBuffing() || viewModel.isPausing()) {
            stopVideo()
        }
        viewModel.videoId = videoId
        viewModel.curProgress.postValue(startSeconds)
        viewModel.hasRecordLog = false
        videoRecommendView.hide()
        // Without network or a traffic confirmation, only the traffic notice is shown. Playback
        // then continues from onStateViewClickPlay.
        if (isNetworkReady()) {
            videoFrameView.visibility = View.VISIBLE
            videoPlayerStateView.hide()
            if (isPlayerReady) {
                youTubePlayer?.let {
                    YouTubePlayerUtils.loadOrCueVideo(it, true, viewModel.videoId, startSeconds)
                }
            } else {
                isNeedPlayOnReady = true
            }
        } else {
            videoFrameView.visibility = View.INVISIBLE
            videoPlayerStateView.showTrafficState()
        }
    }

    /**
     * 暂停播放视频
     */
    private fun pauseVideo() {
        youTubePlayer?.pause()
    }

    /**
     * 继续播放视频
     */
    private fun resumeVideo() {
        youTubePlayer?.play()
    }

    /**
     * The seek is always followed by play, so catching up to the host also resumes a paused
     * player.
     */
    private fun seekVideo(time: Float) {
        youTubePlayer?.seekTo(time)
        youTubePlayer?.play()
    }

    /**
     * 停止播放
     */
    private fun stopVideo() {
        youTubePlayer?.pause()
        viewModel.videoId = ""
        viewModel.curProgress.value = 0F
        viewModel.videoState.value = PlayerState.ENDED
    }

    /**
     * The request takes the id, duration, current play time and speed from the view model. It runs
     * on the io scheduler, and both its result and errors are ignored.
     */
    private fun sendPlayState(opType: String) {
        Logger.verboseTagged(YouTubePlayerFragment.TAG, "sendPlayState opType: $opType")
        val request = MultiVideoPlayRequest()
        request.videoId = viewModel.videoId
        request.duration = viewModel.videoDuration.toLong()
        request.curProgress = viewModel.getPlayTime().toLong()
        request.videoSpeed = viewModel.videoSpeed
        request.opType = opType
        KtvRoomManager.playWatchVideo(request)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    /**
     * Host fields and both header bars are always updated, even for the host. Only viewers then
     * act on the operation.
     */
    private fun recvVideoNotify(notify: MultiVideoNotify) {
        viewModel.hostLastOpProgress = notify.videoProgress
        viewModel.hostLastOpTime = notify.hostOpTime
        viewModel.hostVideoSpeed = notify.videoSpeed
        viewModel.hostVideoState = notify.videoStatus
        headerBar.setPlayerState(notify.videoStatus, viewModel.isHostMode())
        fullScreenHeaderBar.setPlayerState(notify.videoStatus, viewModel.isHostMode())
        if (viewModel.isHostMode()) return
        viewModel.videoDuration = notify.videoDuration.toFloat()
        when (notify.opType) {
            "op_play" -> {
                val playTime = viewModel.hostVideoPlayTime
                Logger.verboseTagged(YouTubePlayerFragment.TAG, "recvVideoNotify video time: $playTime")
                val videoId = notify.videoId
                // For the same video, the viewer seeks unless it paused itself, and adopts the
                // host's speed. A different video id is loaded from the host's estimated time.
                if (videoId == viewModel.videoId) {
                    // 如果是暂停状态就不接受房主播放状态的通知
                    if (!isUserManualPause) {
                        seekVideo(playTime)
                    }
                    if (viewModel.hostVideoSpeed != viewModel.videoSpeed) {
                        youTubePlayer?.setPlaybackRate(viewModel.hostVideoSpeed)
                    }
                } else {
                    playVideo(videoId, playTime)
                }
            }
            "op_pause" -> {
                pauseVideo()
            }
            "op_stop" -> {
                stopVideo()
                videoFrameView.visibility = View.INVISIBLE
                videoPlayerStateView.showViewerState()
            }
        }
    }

    /**
     * Only viewers see the time text. A negative progress or duration produces an empty string.
     */
    @SuppressLint("SetTextI18n")
    private fun setTimeText(curProgress: Float, videoDuration: Float) {
        if (!viewModel.isHostMode()) {
            val timeText =
                if (curProgress >= 0 && videoDuration >= 0) "${YouTubeTimeUtils.formatTime(curProgress)} / ${YouTubeTimeUtils.formatTime(videoDuration)}" else ""
            headerBar.setTimeText(timeText)
            fullScreenHeaderBar.setTimeText(timeText)
        }
    }

    /**
     * Confirming stores acceptance, so later selections skip this dialog, and then plays the
     * chosen id.
     */
    private fun showDisclaimerDialog(videoId: String) {
        context?.let {
            disclaimerDialog = YoutubeDisclaimerDialog(it)
            disclaimerDialog?.setListener(object : YoutubeDisclaimerDialog.OnConfirmListener {
                override fun onConfirm() {
                    PartyPreferences.isAcceptYouTubeDisclaimer = true
                    KtvRoomManager.roomState.getLogExtras()?.record?.let {
                        AppEventLogger.getInstance()
                            .trackClick(it.page, "watch_video_disclaimer", it.source, null)
                    }
                    playVideo(videoId)
                }
            })
            disclaimerDialog?.show()
            KtvRoomManager.roomState.getLogExtras()?.record?.let {
                AppEventLogger.getInstance()
                    .trackShow(it.page, "watch_video_disclaimer", it.source, null)
            }
        }
    }

    /**
     * Retry clears the failure flag, reloads the player for the current role and re-arms the
     * timeout. The other button only sends message 780005.
     */
    private fun showPlayerLoadFailDialog() {
        dialog = DialogUtils.createMessageDialog(
            context, null,
            ResourceUtils.getString(R.string.v3),
            ResourceUtils.getString(R.string.I3),
            DialogInterface.OnClickListener { dialog, which ->
                isPlayerLoadFail = false
                videoPlayerView.reloadPlayerWithOptions(viewModel.isHostMode())
                handler.sendEmptyMessageDelayed(MSG_PLAYER_LOAD_FAIL, PLAYER_LOAD_TIMEOUT)
            },
            ResourceUtils.getString(R.string.ktv_b),
            DialogInterface.OnClickListener { dialog, which ->
                sendMessage(780005)
            }
        )
        dialog?.show()
    }

    /**
     * Confirming logs the choice and calls playVideo, which stops the current video first. Cancel
     * does nothing.
     */
    private fun showReplaceVideoDialog(videoId: String) {
        dialog = DialogUtils.createMessageDialog(
            context, null,
            ResourceUtils.getString(R.string.H3),
            ResourceUtils.getString(R.string.cb),
            DialogInterface.OnClickListener { dialog, which ->
                KtvRoomManager.roomState.getLogExtras()?.record?.let {
                    AppEventLogger.getInstance()
                        .trackClick(it.page, "watch_video_replace", it.source, null)
                }
                playVideo(videoId)
            },
            ResourceUtils.getString(R.string.ktv_b),
            DialogInterface.OnClickListener { _, _ -> }
        )
        dialog?.show()
    }

    private fun showVideoSearchDialog() {
        context?.let {
            // Search support defaults to false when the room has no extra data.
            val support = roomExtraBean?.videoSearchSupport ?: false
            searchDialog = YouTubeSearchDialog(it, support)
            searchDialog?.listener = (object : YouTubeSearchDialog.OnVideoSelectListener {
                override fun onVideoSelected(videoId: String) {
                    if (PartyPreferences.isAcceptYouTubeDisclaimer) {
                        if (viewModel.isPlayingOrBuffing() || viewModel.isPausing()) {
                            showReplaceVideoDialog(videoId)
                        } else {
                            playVideo(videoId)
                        }
                    } else {
                        showDisclaimerDialog(videoId)
                    }
                }
            })
            searchDialog?.show()
        }
    }

    /**
     * Chooses op_play for playing or buffering, op_pause for paused, and op_stop otherwise, then
     * sends it.
     */
    private fun syncPlayState() {
        val opType = if (viewModel.isPlayingOrBuffing()) {
            "op_play"
        } else if (viewModel.isPausing()) {
            "op_pause"
        } else {
            "op_stop"
        }
        sendPlayState(opType)
    }
}
