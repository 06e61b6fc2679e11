/*
 * Runs one post's video screen. The video from PlayerHolder is drawn on a TextureView, and the
 * lyrics, seek progress and song name come from a VideoScreeViewModel. Likes, comments, gifts,
 * shares and votes go to a PlayContentCallback set by the host. The host may call setTweetBean
 * before or after the view exists: onViewCreated builds the view model from whatever bean is set
 * by then, and later calls rebind only once the fragment is added. onResume starts playback
 * through playVideo, which registers this fragment as a state listener, and onPause removes it.
 * State changes drive the play/pause icon, keep-screen-on, the play-time total and a one-time
 * share-guide countdown, while taps toggle a self-hiding control overlay and double taps like the
 * post.
 */
package com.lorrenia.quasato.newdetail.fragments

import android.graphics.SurfaceTexture
import android.os.Bundle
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
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.date.DateUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.AutoScrollTextView
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.event.ValueEvent
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo.SwitcherLyricView
import com.lorrenia.quasato.invite.ContentConfigLoader
import com.lorrenia.quasato.invite.InviteCodeDialog
import com.lorrenia.quasato.newdetail.anim.LikeAnimationHelper
import com.lorrenia.quasato.newdetail.callback.PlayContentCallback
import com.lorrenia.quasato.newdetail.callback.PlayContentView
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.PropsOrVoteElement
import com.lorrenia.quasato.newdetail.view.GuidePopupWindow
import com.lorrenia.quasato.newdetail.viewmodel.VideoScreeViewModel
import com.lorrenia.quasato.newdetail.viewmodel.VideoScreeViewModelFactory
import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.STSeekBar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import com.lorrenia.quasato.user.lastShareGuideTime
import com.lorrenia.quasato.user.shareGuideCount
import com.lorrenia.quasato.user.shareGuideCappedTime

class VideoScreenFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener, Player.StateChangeListener, PlayContentView {

    /**
     * Views resolved by bindView against ids in the layout that onCreateView inflates.
     */
    private val rootView: ViewGroup by bindView(R.id.cpz)
    private val lytInner: ViewGroup by bindView(R.id.bvv)
    private val ttrVideo: TextureView by bindView(R.id.d_7)
    private val imgPlayPause: ImageButton by bindView(R.id.amj)
    private val bottomLayout: ViewGroup by bindView(R.id.bbp)
    private val lyricView: SwitcherLyricView by bindView(R.id.bt1)
    private val cmsSongLayout: ViewGroup by bindView(R.id.bpw)
    private val cmsSongName: AutoScrollTextView by bindView(R.id.w0)
    private val bottomBar: ActionElement by bindView(R.id.kb)
    private val seekBarContainer: ViewGroup by bindView(R.id.c_y)
    private val seekBarBottom: STSeekBar by bindView(R.id.cu_)
    private val txtCurrentTime: TextView by bindView(R.id.a09)
    private val txtTotalTime: TextView by bindView(R.id.d9i)
    private val poveRecording: PropsOrVoteElement by bindView(R.id.cb8)

    /**
     * Stored by setTweetBean even before the view exists; onViewCreated reads them to build the
     * view model and bind poveRecording and bottomBar.
     */
    private var tweetBean: TweetBean? = null
    private var recordingVoteBean: RecordingVoteBean? = null
    private var reason: String? = null
    private var dataSource: TweetTrendLogBean? = null

    /**
     * True once setPlayArea takes the landscape branch and pads the top by R.dimen.a1i;
     * onOffsetChanged then adds that same dimension to its offset.
     */
    private var isAddTopBar = false

    private lateinit var viewModel: VideoScreeViewModel

    /**
     * Pending 3-second auto-hide timer for the control overlay; every switchControlPlayView call
     * and onDestroyView cancel it.
     */
    private var controlPlayDisposable: Disposable? = null

    /**
     * Login-status requests started by double taps; onDestroyView clears them so their callbacks
     * stop once the view is gone.
     */
    private val loginDisposables = CompositeDisposable()

    /** 播放开始的时间 */
    private var lastPlayOrPauseTime = 0L
    /** 总共播放时间 */
    private var totalPlayTime = 0L

    /**
     * Last isPlaying value seen by calculatePlayTime, so that only real play/pause edges move the
     * timers.
     */
    private var currentPlaying = false

    /**
     * Makes setPlayArea apply its layout choice only once, the first time a video bean is
     * available.
     */
    private var hasUpdatePlayArea = false
    /**
     * Holds the player's isPaused flag as playVideo found it; onPause writes it back.
     */
    private var endlessLoop = false

    private var resetPlay = true

    //分享引导相关
    private var isNeedShowShareGuide = false
    /**
     * Share-guide popup; it is dismissed 5 seconds after showing, when the app bar scrolls past
     * the threshold, or in onDestroyView.
     */
    private var shareTweetGuide: GuidePopupWindow? = null
    /**
     * Ensures the 15-second share-guide countdown starts at most once per fragment instance.
     */
    private var startedShareCountDown: Boolean = false

    //双击点赞
    private var gestureDetector: GestureDetector? = null
    /**
     * Lottie views handed to LikeAnimationHelper; doubleClickLike ignores taps while this list
     * holds more than five.
     */
    private var animationViewList: ArrayList<LottieAnimationView> = ArrayList()

    /**
     * Host callback; it may be null, so every call goes through ?. and does nothing until it is
     * set.
     */
    private var playContentOperatCallback: PlayContentCallback? = null

    /**
     * Pauses playback while the thumb is dragged and seeks on release, resuming only if the player
     * was playing when the drag began.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        private var wasPlaying = false

        override fun onStartTrackingTouch(bar: SeekBar?) {
            seekBarOnTouch = true
            PlayerHolder.getPlayerInstance().run {
                wasPlaying = isPlaying()
                currentPosition
                pause()
            }
        }

        // Progress is a percentage: with a duration of 200000 ms and progress 25, this seeks to
        // 50000 ms.
        override fun onStopTrackingTouch(bar: SeekBar) {
            seekBarOnTouch = false
            PlayerHolder.getPlayerInstance().run {
                seekTo(duration * bar.progress / 100)
                if (wasPlaying) {
                    resume()
                }
            }
        }

        override fun onProgressChanged(arg0: SeekBar?, arg1: Int, arg2: Boolean) {
        }

    }

    /**
     * True from the start to the end of a drag; while it is set, setLyricTime returns early so
     * lyrics do not jump under the user's finger.
     */
    private var seekBarOnTouch = false

    /**
     * Binds the SurfaceTexture to the view model when it appears and clears it when it goes.
     * Returning true lets TextureView release the texture itself.
     */
    private val textureListener = object : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            viewModel.bindTextureView(surface)
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            viewModel.clearTextureView()
            return true
        }
    }

    /**
     * Scales the TextureView to the full screen width, keeps the aspect ratio, and hides the
     * bottom bar for wide videos.
     */
    private val mPlayerListener = object : Player.VideoSizeListener {
        override fun onVideoSizeChanged(mp: Player, width: Int, height: Int, unappliedRotation: Int, pixelRatio: Float) {
            // Example: screen width 1080 and a 720x1280 video with pixelRatio 1 give ratio 1.5 and
            // a 1080x1920 view; the + 0.5 rounds each size to the nearest pixel.
            val screenWidth = 1F * DeviceInfoUtils.getScreenWidth()
            val actualVideoWidth = width * pixelRatio
            val ratio = screenWidth / actualVideoWidth
            val displayWidth = (actualVideoWidth * ratio + 0.5).toInt()
            val displayHeight = (height * ratio + 0.5).toInt()

            // The ratio uses raw height over width: 1280/720 ≈ 1.78 keeps the bar visible, while
            // 1920x1080 (0.5625) and anything up to 4:3 hide it.
            if (height.toFloat() / width <= 4F / 3) {
                bottomBar.visibility = View.GONE
            } else {
                bottomBar.visibility = View.VISIBLE
            }

            val params = ttrVideo.layoutParams as ViewGroup.MarginLayoutParams
            params.width = displayWidth
            params.height = displayHeight
            ttrVideo.layoutParams = params

            playContentOperatCallback?.onProgressChanged(width.toFloat(), height.toFloat())
        }
    }

    /**
     * Subscribes to the view model's lyric, timing and name streams on the main thread and sends
     * bus ValueEvents to AudioFocusLossConsumer; called from onViewCreated after viewModel exists.
     */
    private fun bindViewModel() {
        addDispose(viewModel.lyricInfoSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showLyric(it) })
        addDispose(viewModel.lyricTimeSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { lyricTimeInfo ->
                    setLyricTime(lyricTimeInfo.endPosition)
                    val duration = PlayerHolder.getPlayerInstance().duration
                    // The zero check avoids dividing by zero before the player knows its duration;
                    // for example, position 30000 of 120000 gives progress 25.
                    if (duration != 0L) {
                        setSeekBarProgress(CommonUtils.formatDuration(lyricTimeInfo.playPosition),
                                CommonUtils.formatDuration(duration),
                                (100 * lyricTimeInfo.playPosition / duration).toInt())
                    }
                })
        addDispose(viewModel.tweetName
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { songName ->
                    refreshSongName(songName)
                })
        addDispose(EventBusHolder.getInstance()
                .observe(ValueEvent::class.java)
                .subscribe(AudioFocusLossConsumer))
    }

    override fun setPlayContentOperatCallback(playContentOperatCallback: PlayContentCallback) {
        this.playContentOperatCallback = playContentOperatCallback
    }

    private fun refreshSongName(songName: String) {
        cmsSongName.text = songName
    }

    /**
     * Always stores the beans. When the fragment is added it also rebinds the cards, applies the
     * play area once and pushes the bean to the view model; otherwise onViewCreated does the
     * binding.
     */
    override fun setTweetBean(tweetBean: TweetBean, recordingVoteBean: RecordingVoteBean, reason: String, dataSource: TweetTrendLogBean) {
        this.tweetBean = tweetBean
        this.recordingVoteBean = recordingVoteBean
        this.reason = reason
        this.dataSource = dataSource
        if (isAdded) {
            poveRecording.bind(tweetBean, recordingVoteBean, reason)
            bottomBar.setTweetBean(tweetBean)
            setPlayArea()
            viewModel.updateInfo(tweetBean)
        }
    }

    /**
     * Chooses portrait or landscape layout from the first video's width/height ratio. For example,
     * 720x1280 (0.56) gets no padding, while 1280x720 and square videos take the landscape branch.
     */
    private fun setPlayArea() {
        if (hasUpdatePlayArea) {
            return
        }
        // hasUpdatePlayArea is set only when a first video exists, so a call without videos leaves
        // a later call free to apply the layout.
        tweetBean?.videos?.getOrNull(0)?.let { videoBean ->
            hasUpdatePlayArea = true
            val radio = videoBean.width.toFloat() / videoBean.height
            if (radio < 1) {
                //竖屏
                isAddTopBar = false
                rootView.setPadding(0, 0, 0, 0)
            } else {
                //横屏
                isAddTopBar = true
                // Landscape clears the light status bar and pads the root by R.dimen.a1i so
                // content starts below the top bar.
                activity?.let { DeviceInfoUtils.clearLightStatusBar(it) }
                rootView.setPadding(0, rootView.resources.getDimensionPixelOffset(R.dimen.a1i), 0, 0)
            }
        }
    }

    override fun recordPlayerPageFinish() {
        PlayerHolder.getPlayerInstance().resetStats()
    }

    override fun refreshLike(tweetBean: TweetBean) {
        if (isAdded) {
            bottomBar.refreshLike(tweetBean)
        }
    }

    /**
     * Drives the icon, keep-screen-on and play-time totals from each state change.
     * calculatePlayTime runs before the state-31 branch, so a segment that just ended is already
     * counted when uploadPlayTime reports and resets it. States -1 and 11 go to showLoading; every
     * other state goes to hideLoading and onPlayStart.
     */
    override fun onStateChanged(mp: Player, playbackState: Int) {
        setPlayPause(mp.isPlaying())
        keepScreenOn(mp.isPlaying())
        calculatePlayTime(mp.isPlaying())
        if (playbackState == 31) {
            mp.start()
            uploadPlayTime()
        }
        if (playbackState == -1 || playbackState == 11) {
            showLoading()
        } else {
            hideLoading()
            playContentOperatCallback?.onPlayStart()
        }
    }

    /**
     * Acts only on edges. Going to playing stamps the start time, and going to not-playing adds
     * the elapsed span: a start at 10000 and a pause at 25000 add 15000. A repeated false, such as
     * onPause then onDestroy, adds nothing twice. The zero check skips the add while no start time
     * has been recorded.
     */
    private fun calculatePlayTime(isPlaying: Boolean) {
        if (isPlaying != currentPlaying) {
            if (!isPlaying && lastPlayOrPauseTime != 0L) {
                totalPlayTime += System.currentTimeMillis() - lastPlayOrPauseTime
            }
            lastPlayOrPauseTime = System.currentTimeMillis()
        }
        currentPlaying = isPlaying
    }

    /**
     * Besides calling onPlayPause and onPlayResume on the host, it starts the share-guide
     * countdown, which startShareGuide limits to once.
     */
    private fun hideLoading() {
        playContentOperatCallback?.onPlayPause()
        playContentOperatCallback?.onPlayResume()

        startShareGuide()
    }

    private fun showLoading() {
        playContentOperatCallback?.onPlayFinish()
    }

    /**
     * Closes any open play segment before the final report, so time played right up to destruction
     * is counted.
     */
    override fun onDestroy() {
        super.onDestroy()
        calculatePlayTime(false)
        uploadPlayTime()
    }

    private fun uploadPlayTime() {
        // Reports whole seconds, so 15800 ms becomes 15. The total resets even when tweetId is
        // null, so time is never carried into a later report.
        tweetBean?.tweetId?.let { InviteCodeDialog.reportInviteView(it, (totalPlayTime / 1000).toInt()) }
        totalPlayTime = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory receives whatever tweetBean is set at this point. viewModel must be assigned
        // before the texture listener, bindViewModel and start use it.
        viewModel = ViewModelProviders.of(this, VideoScreeViewModelFactory(tweetBean)).get(VideoScreeViewModel::class.java)
        ttrVideo.setSurfaceTextureListener(textureListener)
        setPlayArea()
        // Being clickable lets the view's own onTouchEvent consume ACTION_DOWN when the touch
        // listener returns false, so the gesture detector keeps getting the rest of each gesture.
        lytInner.isClickable = true
        //双击点赞
        gestureDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent) = run { doubleClickLike(e); true }
            // onSingleTapConfirmed fires only when no second tap follows, so a double tap likes
            // without also toggling the controls.
            override fun onSingleTapConfirmed(e: MotionEvent?) = run { switchControlPlayView(); true }
        })
        lytInner.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return gestureDetector?.onTouchEvent(event) ?: false
            }
        })
        // throttleFirst drops any further taps within 300 ms of an accepted one, so a fast double
        // press does not pause and then resume.
        addDispose(com.jakewharton.rxbinding2.view.RxView.clicks(imgPlayPause).throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(PlayPauseToggleConsumer))

        //录音卡片
        poveRecording.setPropsVoteListener(object : PropsOrVoteElement.RecordingVoteListener {
            override fun onPropsClick(isFollow: Boolean, propsId: String?) {
                // A null propsId is passed on as an empty string.
                playContentOperatCallback?.onFollowChanged(isFollow, propsId ?: "")
            }

            override fun onVoteCardClick(model: RecordingVoteBean) {
                playContentOperatCallback?.showVoteResult(model)
            }

            override fun onVoteButtonClick(model: RecordingVoteBean) {
                playContentOperatCallback?.updateVote(model)
            }
        })

        //底部操作栏
        bottomBar.listener = (object : ActionElement.OnActionListener {
            override fun onClickDownload(isCmslyric: Boolean) {}
            // The ?: Unit keeps each expression-bodied override returning Unit when no callback is
            // set.
            override fun onClickLike() = playContentOperatCallback?.onClickLike() ?: Unit
            override fun onClickComment() = playContentOperatCallback?.onClickComment() ?: Unit
            override fun onClickGift(isCmslyric: Boolean) = playContentOperatCallback?.onClickGift() ?: Unit
            override fun onClickShare() = playContentOperatCallback?.onClickShare() ?: Unit
        })
        cmsSongLayout.setOnClickListener { playContentOperatCallback?.onPlayError() }

        // Paired with the removal in onDestroyView.
        PlayerHolder.getPlayerInstance().addVideoSizeListener(mPlayerListener)
        seekBarBottom.setOnSeekBarChangeListener(seekBarListener)
        seekBarBottom.setClickableProgress(true)
        showTplSongNameLayout()
        cmsSongName.setTextScrolled(true)
        bindViewModel()
        // Binds a bean that arrived before the view existed; recordingVoteBean and reason may
        // still be null here.
        tweetBean?.let {
            poveRecording.bind(it, recordingVoteBean, reason)
            bottomBar.setTweetBean(it)
        }
        viewModel.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.s1, container, false)
    }

    /**
     * The first match wins. Play is allowed for an adult current user, a post not marked adult, or
     * the post's own author. Otherwise it is allowed only when the cached config's
     * switchVisibleDetail is not true, and a missing config counts as allowed.
     */
    private fun isXXXCanPlay(): Boolean {
        val userManager = UserManager
        val currentUser = userManager.currentUser
        if (currentUser != null && currentUser.isAdult()) {
            return true
        }
        if (tweetBean?.isAdult() != true) {
            return true
        }
        if (userManager.isCurrentUser(tweetBean?.userId)) {
            return true
        }
        val contentConfigBean = ContentConfigLoader.getCachedConfig()
        return !(contentConfigBean?.nvConfig?.switchVisibleDetail ?: false)
    }

    /**
     * Opens the first video's mediaUrl with log params and returns early when there is no URL. It
     * adds this fragment as a state listener on each call; onPause removes it.
     */
    private fun playVideo() {
        tweetBean?.videos?.getOrNull(0)?.let { video ->
            val mediaUrl = video.mediaUrl ?: return
            val player = PlayerHolder.getPlayerInstance()
            player.addStateListener(this)
            // the second parameter keeps its default value
            player.open(mediaUrl, logParams = generateLogParams())
            resetPlay = false
            // Keeps the player's isPaused flag before clearing it, so onPause can put back the
            // value it had before this screen started.
            endlessLoop = player.isPaused
            player.isPaused = false
            // Content that isPlaying rules out is opened but held paused.
            if (isXXXCanPlay()) {
                player.resume()
            } else {
                player.pause()
            }
            setPlayPause(player.isPlaying())
        }

    }

    /**
     * Stops updates to this fragment, restores the saved isPaused flag, pauses, and closes the
     * current play-time segment.
     */
    override fun onPause() {
        super.onPause()
        PlayerHolder.getPlayerInstance().run {
            removeStateListener(this@VideoScreenFragment)
            isPaused = endlessLoop
            pause()
        }
        calculatePlayTime(false)
    }

    override fun onDestroyView() {
        // Cancels the auto-hide timer and pending login requests before the views are torn down.
        cancelControlDispose()
        loginDisposables.clear()
        // Dismisses a showing share guide so no popup stays up over the destroyed view.
        shareTweetGuide?.let { if (it.isShowing) it.dismiss() }
        PlayerHolder.getPlayerInstance().removeVideoSizeListener(mPlayerListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Pauses PlayerController's instance before this screen starts its own video.
        PlayerController.getInstance().pause()
        playVideo()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (!isAdded) {
            return
        }
        // The share guide is allowed while the scrolled fraction stays under 0.6. For example, a
        // height of 1000 minus a dimension of 200 gives 800, so an offset of -400 (0.5) allows it
        // and -560 (0.7) dismisses it.
        if (abs(verticalOffset / (appBarLayout.height - ResourceUtils.getDimension(R.dimen.a1g))) < 0.6f) {
            isNeedShowShareGuide = true
        } else {
            isNeedShowShareGuide = false
            shareTweetGuide?.let {
                if (it.isShowing) it.dismiss()
            }
        }
        //bottom bar 控制
        val topBarHeight = if (isAddTopBar) ResourceUtils.getDimension(R.dimen.a1i).toInt() else 0
        // The bottom edge of bottomLayout minus the screen height, plus any top padding, and minus
        // the navigation bar height when one exists.
        val standMaxOffset = bottomLayout.top + bottomLayout.measuredHeight - DisplayUtils.getScreenHeight() + topBarHeight
        val maxOffset = if (DeviceInfoUtils.hasNavigationBar(App.INSTANCE)) standMaxOffset - DeviceInfoUtils.getNavigationBarHeight(App.INSTANCE) else standMaxOffset
        // Clamping to at most 0 means the layout only ever moves up. With its bottom at 2000 on a
        // 1920 px screen, maxOffset is 80. The layout rises 80 at verticalOffset = 0 and returns to 0 at verticalOffset =
        // -80.
        bottomLayout.translationY = MathUtils.clamp(-(verticalOffset + maxOffset), Int.MIN_VALUE, 0).toFloat()
    }

    /**
     * 显示歌词
     */
    private fun showLyric(data: LyricInfo?) {
        // Null lyrics hide the view; otherwise the lyrics are set and the view is shown.
        if (data != null) {
            with(lyricView) {
                setLyric(data)
                visibility = View.VISIBLE
            }
        } else {
            lyricView.visibility = View.GONE
        }
    }

    /**
     * Skips updates during a seek-bar drag and while the lyric view is hidden.
     */
    private fun setLyricTime(time: Long) {
        if (seekBarOnTouch) {
            return
        }
        if (lyricView.visibility == View.VISIBLE) {
            lyricView.updateTime(time)
        }
    }

    /**
     * The song-name bar shows only when the first video has no template; with no video at all it
     * also shows.
     */
    private fun showTplSongNameLayout() {
        val tpl = tweetBean?.videos?.getOrNull(0)?.videoTpl
        if (tpl != null) {
            cmsSongLayout.visibility = View.GONE
        } else {
            cmsSongLayout.visibility = View.VISIBLE
        }
    }

    private fun setPlayPause(playing: Boolean) {
        if (playing) {
            imgPlayPause.setImageResource(R.drawable.bx_)
        } else {
            imgPlayPause.setImageResource(R.drawable.bxi)
        }
    }

    /**
     * progress is expected in 0..100, matching the percentage math in seekBarListener.
     */
    private fun setSeekBarProgress(currentTime: String, totalTime: String, progress: Int) {
        seekBarBottom.progress = progress
        txtCurrentTime.text = currentTime
        txtTotalTime.text = totalTime
    }

    /**
     * Values may be null. When dataSource is present, TweetTrendLogBean.toParams adds its entries
     * to the same map.
     */
    private fun generateLogParams(): Map<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("sm_id", tweetBean?.tweetId)
            put("sm_type", tweetBean?.tweetType)
            put("adult_content", BaseUserModel.getAdultContentLogType(tweetBean?.grade))
            dataSource?.let { TweetTrendLogBean.toParams(this, it) }
        }
    }

    private fun recordVideoShareGuide() {
        AppEventLogger.getInstance().trackShow("detail:video", "share_guide", null, mapOf("sm_id" to tweetBean?.tweetId, "sm_user_id" to tweetBean?.userId, "user_id" to UserManager.currentUserId))
    }

    /**
     * Each gate returns early: a guide already shown today, resetExpiredPeriod returning false, a
     * bottom bar that is not visible, or the app bar scrolled too far. A shown guide stamps
     * today's time and raises the count, and reaching 3 records shareGuideCappedTime. A 5-second
     * timer then dismisses it.
     */
    private fun showVideoShareGuide() {
        if (DateUtils.isToday(UserPrefs.lastShareGuideTime)) {
            return
        }
        if (!LikeAnimationHelper.resetExpiredPeriod()) {
            return
        }
        if (bottomBar.visibility != View.VISIBLE || !isNeedShowShareGuide) {
            return
        }
        recordVideoShareGuide()
        shareTweetGuide = context?.let { GuidePopupWindow(it, true) }
        // Anchored to R.id.del inside the bottom bar; when context is null no popup is created,
        // but the prefs below are still updated.
        shareTweetGuide?.show(bottomBar.findViewById(R.id.del))
        UserPrefs.apply {
            lastShareGuideTime = System.currentTimeMillis()
            shareGuideCount += 1
            if (shareGuideCount >= 3) {
                shareGuideCappedTime = System.currentTimeMillis()
            }
        }
        addDispose(Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { shareTweetGuide?.let { if (it.isShowing) it.dismiss() } })
    }

    /**
     * Waits 15 seconds after the first hideLoading, then lets showVideoShareGuide apply its gates.
     */
    private fun startShareGuide() {
        if (startedShareCountDown) {
            return
        }
        startedShareCountDown = true
        addDispose(Observable.timer(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { showVideoShareGuide() })
    }

    /**
     * 双击点赞
     */
    private fun doubleClickLike(e: MotionEvent) {
        // Taps are ignored while more than five like animations are tracked.
        if (animationViewList.size > 5) return
        // Only a logged-in result plays the animation at the tap point. A like is sent only if the
        // post is not already liked, so a double tap never unlikes; errors go to
        // ScreenFragmentErrorConsumer.
        loginDisposables.add(RxTempUserHelper(requireContext()).requestLoginStatus(false, LoginConfig.facebookLoginText).subscribe({ isLogin ->
            if (isLogin) {
                //重置红心教育
                AppPreferences.setLikeGuideShown(false)
                LikeAnimationHelper.showLikeAnimation(lytInner, animationViewList, e)
                if (tweetBean?.isLiked != true) {
                    playContentOperatCallback?.onClickLike()
                }
            }
        }, ScreenFragmentErrorConsumer))
    }

    private fun cancelControlDispose() {
        if (controlPlayDisposable != null && !controlPlayDisposable!!.isDisposed) {
            controlPlayDisposable!!.dispose()
        }
    }

    /**
     * Replaces the field without disposing of it itself; switchControlPlayView cancels any earlier
     * timer before calling this.
     */
    private fun addControlPlayDisposable() {
        // After 3 seconds switchControlPlayView runs again, and because the seek bar is then
        // visible, it hides the controls.
        controlPlayDisposable = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            switchControlPlayView()
        }, ScreenFragmentErrorConsumer, NoOpAction)
    }

    fun keepScreenOn(on: Boolean) {
        // Does nothing when the fragment has no activity or window.
        activity?.window?.let { SystemUtils.setKeepScreenOn(it, on) }
    }

    /**
     * The seek bar container's visibility serves as the overlay state. Showing the controls makes
     * the other bars INVISIBLE and starts the auto-hide timer, and hiding them brings those bars
     * back. Views that are GONE, such as a bottom bar hidden for wide video, stay GONE either way.
     * The timer is cancelled first, so at most one is pending.
     */
    fun switchControlPlayView() {
        if (!isVisible) return
        cancelControlDispose()
        if (seekBarContainer.visibility == View.VISIBLE) {
            if (bottomBar.visibility != View.GONE) bottomBar.visibility = View.VISIBLE
            if (cmsSongLayout.visibility != View.GONE) cmsSongLayout.visibility = View.VISIBLE
            if (poveRecording.visibility != View.GONE) poveRecording.visibility = View.VISIBLE
            seekBarContainer.visibility = View.INVISIBLE
            imgPlayPause.visibility = View.INVISIBLE
        } else {
            if (bottomBar.visibility != View.GONE) bottomBar.visibility = View.INVISIBLE
            if (cmsSongLayout.visibility != View.GONE) cmsSongLayout.visibility = View.INVISIBLE
            if (poveRecording.visibility != View.GONE) poveRecording.visibility = View.INVISIBLE
            seekBarContainer.visibility = View.VISIBLE
            imgPlayPause.visibility = View.VISIBLE
            addControlPlayDisposable()
        }
    }
}
