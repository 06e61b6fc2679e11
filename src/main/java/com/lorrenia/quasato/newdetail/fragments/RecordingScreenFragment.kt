/*
 * Renders the playback layer of a recording detail page: a video surface or album slideshow,
 * synced lyrics, a seek bar with a play/pause button, vote/props and action bars, and a timed
 * share-guide popup. The host pushes tweet data in through setTweetBean and receives every user
 * action through the PlayContentCallback it registers. The view model supplies media, lyric,
 * progress and guide-timer streams, which bindViewModel routes to the views on the main thread.
 * Player state and video size arrive through a listener registered on PlayerController in
 * onViewCreated and removed in onDestroyView, which also restores the repeat mode overridden at
 * creation. A single tap toggles the playback controls, which hide themselves after three seconds,
 * and a double tap likes after a login check.
 */
package com.lorrenia.quasato.newdetail.fragments

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.view.AutoScrollTextView
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.album.UserAlbumLoader
import com.lorrenia.quasato.general.album.mv.AlbumController
import com.lorrenia.quasato.general.album.mv.AlbumView
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo.SwitcherLyricView
import com.lorrenia.quasato.newdetail.anim.LikeAnimationHelper
import com.lorrenia.quasato.newdetail.callback.PlayContentCallback
import com.lorrenia.quasato.newdetail.callback.PlayContentView
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.PropsOrVoteElement
import com.lorrenia.quasato.newdetail.view.DetailContentIntimacyView
import com.lorrenia.quasato.newdetail.view.GuidePopupWindow
import com.lorrenia.quasato.newdetail.viewmodel.RecordingScreeViewModel
import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean
import com.lorrenia.quasato.player.MediaPlayer2
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.PlayerErrorEvent
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.recommendnotification.RecommendNotificationManager
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.STSeekBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import com.lorrenia.quasato.user.shareGuideCount
import com.lorrenia.quasato.user.lastShareGuideTime
import com.lorrenia.quasato.user.shareGuideCappedTime

/**
 * 歌曲详情页 Video/Audio Layer
 */
class RecordingScreenFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener, PlayContentView {

    /**
     * Vote data for poveRecording.bind; kept so onViewCreated can bind it when setTweetBean ran
     * before the view existed.
     */
    private var recordingVoteBean: RecordingVoteBean? = null

    /**
     * True when setPlayArea padded the root by the top-bar dimension; onOffsetChanged then adds
     * the same amount to the bottom layout's travel.
     */
    private var isAddTopBar = false
    /**
     * Guards setPlayArea so sizing runs once per tweet; it is set only in the video branch and
     * reset by setTweetBean when the tweet ID changes.
     */
    private var hasUpdatePlayArea = false
    private var playContentOperatCallback: PlayContentCallback? = null
    private var tweetBean: TweetBean? = null
    private var gestureDetector: GestureDetector? = null
    private var guideShareTweetPopWindow: GuidePopupWindow? = null
    /**
     * Recomputed on every app bar offset; showRecordSharePopWindow shows nothing while it is
     * false.
     */
    private var isNeedShowShareGuide: Boolean = false
    /**
     * Main-thread handler that posts the five-second auto-dismiss of the share guide;
     * onDestroyView drops all its pending callbacks.
     */
    private val delaydTask: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Lottie views used by double-tap like animations; doubleClickLike ignores taps once the list
     * holds more than five.
     */
    private var animationViewList: ArrayList<LottieAnimationView> = ArrayList()
    /**
     * Holds only login-status requests from doubleClickLike; cleared in onDestroyView so a late
     * result cannot animate a destroyed view.
     */
    private val loginDisposables = CompositeDisposable()
    private val crtUserId: String = UserManager2.getCurrentUserId() ?: ""
    /**
     * Repeat mode in effect before onViewCreated forced single repeat; onDestroyView puts it back.
     */
    private var lastPlayMode: PlayMode.RepeatMode? = null
    private var isHalfScreenVideo = true // 视频高宽比不超过4:3时为半屏视频
    /**
     * Auto-hide timer for the playback controls; at most one is live, because
     * addControlPlayDisposable disposes the previous one first.
     */
    private var controlPlayDisposable: Disposable? = null
    private var reason: String? = null
    /**
     * True while the user drags the seek bar; setLyricTime ignores updates meanwhile, so the
     * lyrics hold their position during the drag.
     */
    private var seekBarOnTouch = false
    private var albumController: AlbumController? = null
    /**
     * Assigned in onViewCreated; textureListener and onDestroy read it, so both rely on the view
     * having been created.
     */
    private lateinit var viewModel: RecordingScreeViewModel

    private val rootView: ViewGroup by bindView(R.id.cpz)
    private val lytInner: ViewGroup by bindView(R.id.bvv)
    private val ttrVideo: TextureView by bindView(R.id.d_7)
    private val albumView: AlbumView by bindView(R.id.fb)
    private val imgPlayPause: ImageButton by bindView(R.id.amj)
    private val bottomBar: ActionElement by bindView(R.id.kb)
    private val vDetailIntimacyView: DetailContentIntimacyView by bindView(R.id.e_q)
    private val bottomLayout: ViewGroup by bindView(R.id.bbp)
    private val lyricView: SwitcherLyricView by bindView(R.id.bt1)
    private val cmsSongLayout: ViewGroup by bindView(R.id.bpw)
    private val cmsSongName: AutoScrollTextView by bindView(R.id.w0)
    private val seekBarContainer: ViewGroup by bindView(R.id.c_y)
    private val seekBarBottom: STSeekBar by bindView(R.id.cu_)
    private val txtCurrentTime: TextView by bindView(R.id.a09)
    private val txtTotalTime: TextView by bindView(R.id.d9i)
    private val poveRecording: PropsOrVoteElement by bindView(R.id.cb8)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.s1, container, false)
    }

    //隐藏引导分享的气泡
    private val hideShareSelfRecordGuide: Runnable = Runnable {
        // Shared by the delayed post and onDestroyView; it dismisses only a popup that is still
        // showing, so running it twice does nothing extra.
        if (guideShareTweetPopWindow != null && guideShareTweetPopWindow!!.isShowing) {
            guideShareTweetPopWindow?.dismiss()
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Saves the current repeat mode before forcing single repeat, so onDestroyView can restore
        // it.
        lastPlayMode = PlayMode.getRepeatMode()
        PlayMode.setRepeatMode(PlayMode.RepeatMode.SINGLE_REPEAT)
        viewModel = ViewModelProviders.of(this).get(RecordingScreeViewModel::class.java)
        setPlayArea()
        // The view model binds the player to the texture only once its surface exists, and clears
        // the binding when the surface is destroyed.
        ttrVideo.surfaceTextureListener = textureListener
        PlayerController.get().addPlayerListener(mPlayerListener)

        // Clickable, so the layout claims the whole touch sequence even when the detector returns
        // false for an event.
        this.lytInner.isClickable = true
        this.gestureDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                doubleClickLike(e)
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                switchControlPlayView()
                return true
            }
        })
        // Every touch feeds the detector; a single tap is confirmed only after the double-tap
        // window passes, so a double tap likes without also toggling the controls.
        this.lytInner.setOnTouchListener { _, event -> gestureDetector?.onTouchEvent(event) ?: false }
        // throttleFirst keeps the first tap and drops further taps within 300 ms, so a quick
        // double press cannot pause and resume at once.
        addDispose(com.jakewharton.rxbinding2.view.RxView.clicks(imgPlayPause).throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(PlayPauseConsumer))
        poveRecording.setPropsVoteListener(object : PropsOrVoteElement.RecordingVoteListener {
            override fun onVoteCardClick(recordingVoteBean: RecordingVoteBean) {
                playContentOperatCallback?.showVoteResult(recordingVoteBean)
            }

            override fun onVoteButtonClick(recordingVoteBean: RecordingVoteBean) {
                playContentOperatCallback?.updateVote(recordingVoteBean)
            }

            override fun onPropsClick(isCancel: Boolean, giftId: String?) {
                playContentOperatCallback?.onFollowChanged(isCancel, giftId ?: "")
            }
        })
        // Needs the hosting activity to be an SMBaseActivity, or the cast throws.
        albumController = AlbumController(activity as SMBaseActivity, albumView)
        bottomBar.listener = (object : ActionElement.OnActionListener {
            override fun onClickLike() {
                playContentOperatCallback?.onClickLike()
            }

            override fun onClickComment() {
                playContentOperatCallback?.onClickComment()
            }

            override fun onClickDownload(isDownloaded: Boolean) {

            }

            override fun onClickShare() {
                playContentOperatCallback?.onClickShare()
            }

            override fun onClickGift(hideTip: Boolean) {
                playContentOperatCallback?.onClickGift()
            }

        })
        seekBarBottom.setOnSeekBarChangeListener(seekBarListener)
        seekBarBottom.setClickableProgress(true)
        cmsSongName.setTextScrolled(true)
        cmsSongLayout.setOnClickListener {
            playContentOperatCallback?.onPlayError()
        }
        // Subscriptions are made before viewModel.start(), so values that start() emits reach the
        // views.
        bindViewModel()
        // setTweetBean only stores data while the fragment is not added; this binds whatever it
        // stored.
        tweetBean?.let {
            poveRecording.bind(it, recordingVoteBean, reason)
            bottomBar.setTweetBean(tweetBean)
            vDetailIntimacyView.setData(it)
        }
        viewModel.start()
    }

    override fun recordPlayerPageFinish() {
        PlayFloatingController.setFloatingEnabled(true)
    }

    private fun bindViewModel() {
        // Every subscription goes through addDispose and observes on the main thread, because each
        // handler touches views.
        addDispose(viewModel.lyricInfoSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<LyricInfo> {
            showLyric(it)
        }))
        addDispose(viewModel.lyricTimeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Long> {
            setLyricTime(it)
        }))
        addDispose(viewModel.progressTimeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Long> {
            // Percent progress from elapsed milliseconds, for example 45000 of 180000 gives 25;
            // skipped while the duration is 0, which also avoids dividing by zero.
            val totalMs = PlayerController.get().duration
            if (totalMs != 0L) {
                setSeekBarProgress(CommonUtils.formatDuration(it),
                        CommonUtils.formatDuration(totalMs),
                        (it * 100 / totalMs).toInt())
            }
        }))
        addDispose(viewModel.mediaSrcSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<MediaItem> {
            refreshView(it)
        }))
        // Any player error closes the hosting activity; an exception from finish is swallowed.
        addDispose(RxEventBus.getInstance().observe(PlayerErrorEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<PlayerErrorEvent> {
                    try {
                        activity?.finish()
                    } catch (e: Exception) {
                    }
                }))
        addDispose(viewModel.guideTimeSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Long> {
            // Acts only on the tick equal to 30. Half-screen video anchors the guide to a view
            // found in the activity and aligns it to the end; otherwise it anchors to R.id.del
            // inside the bottom bar, and only while that bar is visible.
            if (it == 30L) {
                if (isHalfScreenVideo) {
                    activity?.let {
                        // If either lookup fails, the let returns early and no popup is created.
                        val view1 = it.findViewById<View>(R.id.a44) ?: return@let
                        val view = view1.findViewById<View>(R.id.del) ?: return@let
                        guideShareTweetPopWindow = context?.let { it1 ->
                            GuidePopupWindow(it1)
                        }
                        showRecordSharePopWindow(view, true)
                    }
                } else if (bottomBar.visibility != View.GONE && bottomBar.visibility != View.INVISIBLE) {
                    val view = bottomBar.findViewById<View>(R.id.del)
                    guideShareTweetPopWindow = context?.let {
                        GuidePopupWindow(it, true)
                    }
                    showRecordSharePopWindow(view)
                }
            }
        }))
    }

    /**
     * 3秒后隐藏播放控制布局
     */
    private fun addControlPlayDisposable() {
        // Disposes any running timer first, so repeated calls restart the three-second count
        // instead of stacking timers.
        cancelControlDispose()
        // When it fires it calls switchControlPlayView, which, with the controls still showing,
        // hides them; errors and completion go to the no-op handlers.
        controlPlayDisposable = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer<Long> { switchControlPlayView() }, ThrowableConsumer, EmptyAction)
    }

    private fun cancelControlDispose() {
        // Does nothing when no timer was started or it already ended.
        controlPlayDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    private val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Captured at drag start, so the pause forced by the drag does not leave playback stopped
        // if it was playing before.
        private var wasPlayingBeforeSeek = false

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekBarOnTouch = true
            wasPlayingBeforeSeek = PlayerController.get().isPlaying
            // Drag start runs startSeeking, pause and onSeekStart in this order;
            // onStopTrackingTouch mirrors it with seekTo, an optional play, then onSeekEnd.
            PlayerController.get().startSeeking()
            PlayerController.get().pause()
            PlayerController.get().onSeekStart()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekBarOnTouch = false
            // Seeks with the bar's progress value, the same scale that setSeekBarProgress writes.
            PlayerController.get().seekTo(true, seekBar.progress)
            if (wasPlayingBeforeSeek) {
                PlayerController.get().play()
            }
            PlayerController.get().onSeekEnd()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Returns early when the fragment is not added, since the rest reads views and resources.
        if (!isAdded) {
            return
        }
        // Ratio of the collapsed distance to the app bar height minus a dimension; for example, an
        // offset of -300 with a range of 600 gives 0.5, so the guide may still show, while -400
        // gives about 0.67 and dismisses it.
        isNeedShowShareGuide = Math.abs(verticalOffset / (appBarLayout.height - ResourceUtils.getDimension(R.dimen.a1g))) < 0.6F
        if (!isNeedShowShareGuide) {
            guideShareTweetPopWindow?.let {
                if (it.isShowing) {
                    guideShareTweetPopWindow?.dismiss()
                }
            }
        }

        // How far the bottom layout's lower edge extends past the screen, plus the top padding
        // when present, minus the navigation bar, so the figure is measured against the visible
        // area.
        var maxTranslateY = (bottomLayout.top + bottomLayout.measuredHeight - DisplayUtils.getScreenHeight())
        if (isAddTopBar) maxTranslateY += ResourceUtils.getDimension(R.dimen.a1i).toInt()
        // 根据当前页面有无虚拟按键精确计算刚好到底部时的offset
        if (DeviceInfoUtils.hasNavigationBar(App.INSTANCE)) {
            maxTranslateY -= DeviceInfoUtils.getNavigationBarHeight(App.INSTANCE)
        }

        var distance = maxTranslateY.let { it + verticalOffset }
        // distance = overhang + offset, where AppBarLayout offsets are 0 or negative. Overhang 200
        // and offset -50 give distance 150, so the layout moves up 150; offset -250 gives -50,
        // which clamps to 0. The layout only ever moves up.
        val translateY = MathUtils.clamp(-distance, Int.MIN_VALUE, 0)
        bottomLayout.translationY = translateY.toFloat()
    }

    private val textureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {

            // Returning true lets the TextureView release the SurfaceTexture itself.
            viewModel.clearTextureView(ttrVideo)
            return true
        }

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            viewModel.bindTextureView(ttrVideo)
        }
    }

    private fun setPlayPause(isPlaying: Boolean) {
        if (isPlaying) {
            // Chooses the button image from the playing state.
            imgPlayPause.setImageResource(R.drawable.bx_)
        } else {
            imgPlayPause.setImageResource(R.drawable.bxi)
        }
    }

    private fun playRecording(tweetBean: TweetBean, dataSource: TweetTrendLogBean?) {
        // Queues this tweet's recording alone, autoplaying from position 0 with the trend log
        // attached; a tweet without a recording queues nothing.
        tweetBean.recoding?.let {
            val params = PlayExtras.from(LogRecordBean.obtain(RecommendNotificationManager.currentPageName, source))
            params.autoPlay = true
            params.position = 0
            params.setTrendLog(dataSource)
            PlayerFacade.queueSingle(it, params, RecommendNotificationManager.currentPageName)
        }
    }

    override fun setTweetBean(tweetBean: TweetBean, recordingVoteBean: RecordingVoteBean, reason: String, dataSouce: TweetTrendLogBean) {
        if (isAdded) {
            poveRecording.bind(tweetBean, recordingVoteBean, reason)
            bottomBar.setTweetBean(tweetBean)
            vDetailIntimacyView.setData(tweetBean)
            // Empty when no tweet is stored yet, so the first tweet always counts as new and
            // resizes the play area.
            val nowTweetID = if (this.tweetBean?.tweetId == null) "" else this.tweetBean?.tweetId ?: ""
            if (nowTweetID != tweetBean.tweetId) {
                hasUpdatePlayArea = false
                this.tweetBean = tweetBean
                // Must come after this.tweetBean is assigned, because setPlayArea reads the stored
                // tweet.
                setPlayArea()
            }
        }
        // Stored even when the fragment is not added, so onViewCreated can bind it later.
        this.reason = reason
        this.tweetBean = tweetBean
        this.recordingVoteBean = recordingVoteBean
        val id = tweetBean.recoding?.recording?.id
        val currentMedia = PlayMode.getCurrentMedia()
        // Starts playback only when the recording differs from the current media, so binding the
        // same tweet again does not restart it.
        if (id != currentMedia?.recordingId) {
            playRecording(tweetBean, dataSouce)
        }
    }

    override fun setPlayContentOperatCallback(playContentOperatCallback: PlayContentCallback) {
        this.playContentOperatCallback = playContentOperatCallback
    }

    override fun refreshLike(tweetBean: TweetBean) {
        if (isAdded) {
            bottomBar.refreshLike(tweetBean)
        }
    }

    private fun setPlayArea() {
        if (hasUpdatePlayArea) {
            return
        }
        // Does nothing when the tweet or its recording is missing, leaving hasUpdatePlayArea false
        // so a later call can retry.
        tweetBean?.recoding?.let {
            if (it.isVideo && it.recording != null) {
                hasUpdatePlayArea = true
                // A missing size falls back to 480: width 0 uses 480, and height 0 gives a ratio
                // of width/480. For example 720x1280 gives 0.5625, which is below 1, so no top
                // padding; 0x0 gives exactly 1, which takes the padded branch.
                val playerWidth = if (it.recording.recordingWidth == 0) 480 else it.recording.recordingWidth
                val aspectRatio: Float = if (it.recording.recordingHeight == 0) {
                    playerWidth / 480F
                } else playerWidth.toFloat() / (it.recording.recordingHeight)
                if (aspectRatio < 1F) {
                    isAddTopBar = false
                    rootView.setPadding(0, 0, 0, 0)
                } else {
                    isAddTopBar = true
                    // At a ratio of 1 or above, the status bar is switched off light mode and the
                    // root gets top padding, which onOffsetChanged accounts for through
                    // isAddTopBar.
                    activity?.let { DeviceInfoUtils.clearLightStatusBar(it) }
                    rootView.setPadding(0, rootView.resources.getDimensionPixelOffset(R.dimen.a1i), 0, 0)
                }
            }
            // Audio, and video not flagged as long, count as intimacy content; with intimacy info
            // present, the album view (audio) or the texture (video) is shrunk, otherwise reset to
            // full scale.
            val isShortVideo = it.isVideo && it.intimacyInfo?.isLongVideo != true
            val isIntimacyAudio = it.isAudio || isShortVideo
            val viewToAnim = if (!it.isVideo) albumView else ttrVideo
            if (it.hasIntimacyInfo() && isIntimacyAudio) {
                viewToAnim.scaleX = INTIMACY_CONTENT_SCALE_RATIO
                viewToAnim.scaleY = INTIMACY_CONTENT_SCALE_RATIO
            } else {
                viewToAnim.scaleX = 1f
                viewToAnim.scaleY = 1f
            }
        }
    }

    fun switchControlPlayView() {
        // Ignored while the fragment is not visible, so no auto-hide timer starts for a hidden
        // page.
        if (!isVisible) {
            return
        }
        cancelControlDispose()
        if (seekBarContainer.visibility == View.VISIBLE) {
            // Toggles between controls showing (seek bar and button visible, info bars invisible,
            // timer running) and controls hidden. Views already GONE stay GONE either way, so a
            // bottom bar removed for half-screen video is not brought back.
            if (bottomBar.visibility != View.GONE) {
                bottomBar.visibility = View.VISIBLE
            }
            if (cmsSongLayout.visibility != View.GONE) {
                cmsSongLayout.visibility = View.VISIBLE
            }
            if (poveRecording.visibility != View.GONE) {
                poveRecording.visibility = View.VISIBLE
            }
            seekBarContainer.visibility = View.INVISIBLE
            imgPlayPause.visibility = View.INVISIBLE
        } else {
            if (bottomBar.visibility != View.GONE) {
                bottomBar.visibility = View.INVISIBLE
            }
            if (cmsSongLayout.visibility != View.GONE) {
                cmsSongLayout.visibility = View.INVISIBLE
            }
            if (poveRecording.visibility != View.GONE) {
                poveRecording.visibility = View.INVISIBLE
            }
            seekBarContainer.visibility = View.VISIBLE
            imgPlayPause.visibility = View.VISIBLE
            addControlPlayDisposable()
        }
    }

    private object PlayPauseConsumer : Consumer<Any> {
        /**
         * Pauses when playing. Otherwise, with a non-empty playlist, it starts the playlist at its
         * current index when nothing is current, or resumes the current media; with an empty
         * playlist a tap does nothing.
         */
        override fun accept(t: Any) {
            if (PlayerController.get().isPlaying) {
                PlayerController.get().pause()
            } else {
                val count = PlayMode.count
                if (count > 0) {
                    if (PlayMode.getCurrentMedia() == null) {
                        PlayerFacade.playPlayers(PlayMode.playlist,
                                PlayMode.currentIndex, PlayExtras.from(LogRecordBean("player_list", "", 0)), null)
                    } else {
                        if (PlayerController.get().isPlaying) {
                            PlayerController.get().pause()
                        } else {
                            PlayerController.get().resume()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Releases the album, dismisses the guide and drops its pending hide, cancels login and
        // auto-hide work, and unregisters the player listener before super; the repeat mode is
        // restored last.
        albumController?.release()
        hideShareSelfRecordGuide.run()
        delaydTask.removeCallbacksAndMessages(null)
        loginDisposables.clear()
        cancelControlDispose()
        PlayerController.get().removePlayerListener(mPlayerListener)
        super.onDestroyView()
        lastPlayMode?.let { PlayMode.setRepeatMode(it) }
    }

    override fun onDestroy() {
        // Clears the texture binding again on destroy, independently of the surface-destroyed
        // callback.
        viewModel.clearTextureView(ttrVideo)
        super.onDestroy()
    }

    private val mPlayerListener = object : MediaPlayer2.PlayerListener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Logger.warningTagged("player", "onStateChanged() : playWhenReady - $playWhenReady , playbackState - $playbackState")
            // The button image follows the controller's isPlaying, not playWhenReady.
            setPlayPause(PlayerController.get().isPlaying)
            //处理缓冲和loading
            when {
                // States -1 and 2 show loading; every other state hides it.
                playbackState == -1 -> {
                    showLoading()
                }
                playbackState == 2 -> {
                    showLoading()
                }
                else -> hideLoading()
            }
        }

        override fun onError(e: Exception) {

        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            // Scales the video to the screen width. For 720x1280 with pixel ratio 1 on a 1080-wide
            // screen: ratio 1.5, so 1080x1920; the +0.5 rounds to the nearest pixel.
            val screenWidth = DeviceInfoUtils.getScreenWidth().toFloat() * 1.0f

            val realWidth = width * pixelWidthHeightRatio
            val ratio = screenWidth / realWidth
            val scaleWidth = (realWidth * ratio + 0.5).toInt()
            val scaleHeight = (height * ratio + 0.5).toInt()

            val aspectRatio = height.toFloat() / width.toFloat()

            // 1280/720 is about 1.78, above 4/3, so that video is full-screen and shows the bottom
            // bar; 1280x720 gives 0.5625, a half-screen video.
            if (aspectRatio <= (4f / 3f)) {
                //高宽比不超过4:3,为半屏视频,隐藏底部操作栏
                bottomBar.visibility = View.GONE
                isHalfScreenVideo = true
            } else {
                isHalfScreenVideo = false
                //显示底部操作栏
                bottomBar.visibility = View.VISIBLE

            }

            val lp = ttrVideo.layoutParams as ViewGroup.MarginLayoutParams
            lp.width = scaleWidth
            lp.height = scaleHeight
            ttrVideo.layoutParams = lp
            // Reports the raw video size to the callback through onProgressChanged.
            playContentOperatCallback?.onProgressChanged(width * 1f, height * 1f)
        }
    }

    private fun setLyricTime(time: Long) {
        if (seekBarOnTouch) {
            return
        }
        // Skipped while the lyric view is hidden, including after showLyric received null.
        if (lyricView.visibility == View.VISIBLE) {
            lyricView.updateTime(time)
        }
    }

    private fun showLyric(bean: LyricInfo?) {
        // null hides the lyric view, which also stops setLyricTime from pushing times to it.
        when (bean) {
            null -> {
                lyricView.visibility = View.GONE
            }

            else -> {
                lyricView.setLyric(bean)
                lyricView.visibility = View.VISIBLE
            }
        }
    }

    // 设置进度
    private fun setSeekBarProgress(currentTime: String, totalTime: String, seekProgress: Int) {
        seekBarBottom.progress = seekProgress
        txtCurrentTime.text = currentTime
        txtTotalTime.text = totalTime
    }

    private fun refreshLoadingView() {
        val playerController = PlayerController.get()
        // The guide countdown starts only here, once the player reports ready; until then
        // showLoading re-enters this method every three seconds.
        if (!playerController.isReady()) {
            //还未准备完毕
            showLoading()
        } else {
            hideLoading()
            viewModel.startGuideShareCountdown()
        }
    }

    private fun refreshView(mediaData: MediaItem) {
        // Audio gets the album cover and slideshow; video only makes the texture visible, and its
        // size comes later from onVideoSizeChanged.
        if (!mediaData.isVideo) {
            showMv(mediaData)
        } else {
            ttrVideo.visibility = View.VISIBLE
        }
        cmsSongName.text = mediaData.title
        refreshLoadingView()
        setPlayPause(PlayerController.get().isPlaying)
    }

    private fun showMv(mediaData: MediaItem) {
        ttrVideo.visibility = View.GONE
        albumView.visibility = View.VISIBLE
        // The cover is set at once, before the album load, so something shows while the album
        // loads.
        albumController?.setCoverImage(mediaData.coverUrl, R.drawable.cn3, true)
        UserAlbumLoader.loadAlbumOnce(mediaData.recordingId, mediaData, object : UserAlbumLoader.AlbumLoadCallback<MediaItem> {
            override fun onAlbumLoadCallBack(isSuccess: Boolean, fromCache: Boolean, album: UserAlbum?, requestId: Int, model: MediaItem?) {
                // Results for another media item are dropped, so a load that finishes after the
                // media changed does not replace the current album.
                if (model == mediaData) {
                    // The slideshow starts only for a successful load with photos; otherwise the
                    // cover stays.
                    if (isSuccess && album != null && album.hasPhotos()) {
                        albumController?.let {
                            it.album = album
                            it.start()
                        }
                    }
                }
            }
        })

        // Audio reports a square of the screen width to the callback.
        val baseOffset = DeviceInfoUtils.getScreenWidth()
        playContentOperatCallback?.onProgressChanged(baseOffset * 1f, baseOffset * 1f)
    }

    private fun showLoading() {
        playContentOperatCallback?.onPlayFinish()
        // Each call adds another three-second timer to addDispose; its tick calls
        // refreshLoadingView, which hides loading or calls this again, so polling continues until
        // the player is ready.
        addDispose(Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer<Long> {
                    refreshLoadingView()
                }))
    }


    private fun hideLoading() {

        // Notifies the callback with onPlayPause and then onPlayResume, in that order.
        playContentOperatCallback?.onPlayPause()

        playContentOperatCallback?.onPlayResume()
    }
    //处理双击点赞
    private fun doubleClickLike(event: MotionEvent) {

        // More than five running animations blocks further double taps, which caps the number of
        // overlapping animation views.
        if (animationViewList.size > 5) {
            return
        }
        // Login is checked first; when the result is false nothing happens, so a user who declines
        // gets no animation and no like.
        loginDisposables.add(RxTempUserHelper(requireContext()).requestLoginStatus(false, LoginConfig.facebookLoginText).subscribe(object : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                if (t) {
                    AppPreferences.setDoubleTapLikeGuideNeeded(false)
                    LikeAnimationHelper.showLikeAnimation(lytInner, animationViewList, event)
                    // Plays the animation on every double tap but sends a like only when the tweet
                    // is not already liked, so a double tap never unlikes.
                    if (!(tweetBean?.isLiked == true)) {
                        playContentOperatCallback?.onClickLike()
                    }
                }
            }
        }, ScreenFragmentErrorConsumer))
    }

    private fun showRecordSharePopWindow(view: View, isAlignEnd: Boolean = false) {
        // Shows only if the guide was not shown today, resetExpiredPeriod allows it, the app bar
        // is collapsed less than the threshold, and no guide is already showing.
        if (!DateUtils2.isToday(UserPrefs.lastShareGuideTime)) {
            if (LikeAnimationHelper.resetExpiredPeriod()) {
                if (isNeedShowShareGuide && (guideShareTweetPopWindow == null || !guideShareTweetPopWindow!!.isShowing)) {
                    recordRecordingShareGuide()
                    if (isAlignEnd) {
                        guideShareTweetPopWindow?.showAt(view)
                    } else {
                        guideShareTweetPopWindow?.show(view)
                    }
                    // Each showing adds one to the count and stamps the time; reaching 3 also
                    // records the capped time.
                    UserPrefs.shareGuideCount = UserPrefs.shareGuideCount + 1
                    UserPrefs.lastShareGuideTime = System.currentTimeMillis()
                    if (UserPrefs.shareGuideCount >= 3) {
                        UserPrefs.shareGuideCappedTime = System.currentTimeMillis()
                    }
                    // Dismissed after five seconds unless onDestroyView runs first and drops the
                    // post.
                    delaydTask.postDelayed(hideShareSelfRecordGuide, 5000)
                }
            }
        }
    }



    private fun recordRecordingShareGuide() {
        // Logs the guide impression with sm_id, song_id, sm_user_id and user_id; any of these may
        // be null.
        AppEventLogger.getInstance().trackShow(
                "detail:recording", "share_guide", null, LinkedHashMap<String, Any?>().apply {
            this["sm_id"] = tweetBean?.tweetId
            this["song_id"] = tweetBean?.recoding?.song?.id
            this["sm_user_id"] = tweetBean?.userId
            this["user_id"] = UserManager2.getCurrentUserId()
        })
    }

    companion object {
        /**
         * Applied to both axes of the album or video view in setPlayArea for intimacy content.
         */
        private const val INTIMACY_CONTENT_SCALE_RATIO = 0.872F
    }

    /**
     * No-op completion handler for the auto-hide timer subscription.
     */
    private object EmptyAction : io.reactivex.functions.Action {
        override fun run() {
        }
    }

    /**
     * Swallows errors from the auto-hide timer, so a failure there only leaves the controls
     * visible.
     */
    private object ThrowableConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {

        }
    }
}
