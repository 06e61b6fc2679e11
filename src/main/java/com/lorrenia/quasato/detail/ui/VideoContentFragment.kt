/*
 * Plays a tweet's video inside the detail page. It sizes the player box from the first video's
 * dimensions, loads the cover, and hands a Surface built from the TextureView to the
 * VideoSurfacePresenter. The presenter reports back through onShowStatus codes for cover, loading,
 * progress, control visibility and pause. The Surface is attached when the texture becomes
 * available and on resume, and detached on pause and when the texture is destroyed. Taps on the
 * video go through a GestureDispatcher, lyrics for the background music come from LyricDownloader
 * and follow the progress callbacks, and share and download buttons log a click built from
 * generateLogParams before acting.
 */
package com.lorrenia.quasato.detail.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.airbnb.lottie.LottieAnimationView
import com.horadrim.android.sargam.R
import com.lorrenia.common.flags.FeatureFlags
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.App
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.framework.utils.view.isActivityAlive
import com.lorrenia.framework.utils.view.isActivityValid
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.detail.VideoActivity
import com.lorrenia.quasato.detail.content.VideoSurfacePresenter
import com.lorrenia.quasato.detail.content.VideoSurfaceView
import com.lorrenia.quasato.detail.exhibit.DetailPlaybackPresenter
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.recorder.LyricDownloader
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.DownloadShareFileDialogFragment
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.STSeekBar
import com.lorrenia.framework.log.provider.PageSourceProvider

/**
 * 动态详情页的视频内容子页面。
 */
@SuppressLint("CheckResult")
class VideoContentFragment : TextContentFragment(), VideoSurfaceView, PageSourceProvider,
    TextureView.SurfaceTextureListener, LyricDownloader.LyricDownloadListener,
    GestureDispatcher.HandyGestureListener {
    /**
     * Outer video box; refreshView gives it a height-to-width ratio, and it receives every touch
     * through gestureHelper.
     */
    private var lytVideo: EnhancedRelativeLayout? = null
    private var imgCover: ImageView? = null
    private var csmLoading: STLoadingView? = null
    private var lytControl: ViewGroup? = null
    private var skbSeeker: STSeekBar? = null
    private var txtTotalLong: TextView? = null
    private var pgbProgress: STSeekBar? = null
    private var tglMedia: ToggleButton? = null
    private var imbFull: ImageButton? = null
    /**
     * Inner box around the texture; it gets the width-to-height ratio and also hosts the
     * double-tap like animations.
     */
    private var lytInner: EnhancedRelativeLayout? = null
    private var ttrVideo: TextureView? = null
    /**
     * Lyric line over the video; onControlDisplayed animates its bottom margin so it moves up
     * while the control bar is shown.
     */
    private var mLyricView: PlayLyricView? = null
    private var lytAdult: ViewGroup? = null
    private var btnRetry: Button? = null
    private var vShare: View? = null
    private var ivWhatsApp: ImageView? = null
    private var ivWhatsAppStatus: ImageView? = null
    private var ivFaceBook: ImageView? = null
    private var ivDownload: ImageView? = null
    private var gestureHelper: GestureDispatcher? = null
    /**
     * Wraps the TextureView's SurfaceTexture. It is non-null only between
     * onSurfaceTextureAvailable and onSurfaceTextureDestroyed, and onResume and onPause reattach
     * or detach this same object rather than making a new one.
     */
    var surface: Surface? = null
    /**
     * A single downloader per fragment, so refreshView can ask whether a song is already current
     * and cancel an earlier download before starting another.
     */
    private val mLyricDownloader: LyricDownloader =
        LyricDownloader()
    /**
     * Paired by index with rotationRandomArray. Both hold six values, so one random index picks a
     * matching scale and rotation.
     */
    private var scaleRandomArray =
        floatArrayOf(0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f)
    private var rotationRandomArray =
        floatArrayOf(5f, 8f, 10f, -5f, -8f, -10f)
    /**
     * Like animations still on screen. Views are added in playDoubleClickAnim and removed when
     * their animation ends or is cancelled, and onDoubleTap reads the size to cap how many can run
     * at once.
     */
    private var animationViewList =
        ArrayList<LottieAnimationView>()
    override fun createPresenter(): DetailPlaybackPresenter = createContentPresenter()
    /**
     * For a repost, the media, id and author of the reposted tweet are used, while the trend log
     * bean still takes grade and rInfo from the outer tweet. Videos with a null mediaUrl are
     * skipped, and the list is empty when there are no videos.
     */
    private fun downloadVideoFile() {
        val tweet = if (tweetBean?.tweetType == "repost") {
            tweetBean?.repost
        } else {
            tweetBean
        }
        val mediaUrls: List<String> = tweet?.videos?.mapNotNull { it.mediaUrl } ?: emptyList()
        val fragment = DownloadShareFileDialogFragment.newInstance(
            tweet?.tweetId,
            tweet?.user?.stageName,
            tweet?.user?.sid,
            tweet?.user?.avatar,
            mediaUrls,
            DownloadCallback(),
            true,
            TweetTrendLogBean(currentPageName, "-1", tweetBean?.grade, tweetBean?.rInfo, null),
            generateLogParams() as Map<String, Any>,
            currentPageName
        )
        // newInstance can return null; in that case no dialog appears and nothing is reported to
        // the user.
        if (fragment != null) {
            fragment.showAllowingStateLoss(
                childFragmentManager,
                DownloadShareFileDialogFragment::class.java.simpleName
            )
        }
    }

    /**
     * Builds a new map on each call, so callers can add their own keys (result, user_login_type)
     * without the keys leaking into other events. A missing tweet type is logged as "sm" and a
     * missing id as an empty string, and TweetTrendLogBean.toParams then merges in the fields from
     * dataSource.
     */
    private fun generateLogParams(): MutableMap<String, Any?> {
        val params: MutableMap<String, Any?> = HashMap()
        params["container_type"] = tweetBean?.tweetType ?: "sm"
        params["sm_id"] = tweetBean?.tweetId ?: ""
        params["adult_content"] = BaseUserModel.getAdultContentLogType(tweetBean?.grade)
        TweetTrendLogBean.toParams(
            params,
            dataSource
        )
        return params
    }

    /**
     * Takes the source name from the host activity, not from getSourceName, so the host must be an
     * SMBaseActivity; the cast fails while detached or under any other host.
     */
    private fun logContentClick() {
        AppEventLogger.getInstance().trackClick(
            currentPageName, "content",
            (activity as SMBaseActivity).sourceName, generateLogParams()
        )
    }

    /**
     * share_element is the clicked button's key: "whatsapp", "whatsapp_status", "facebook" or
     * "download".
     */
    private fun logShareClick(share_element: String) {
        AppEventLogger.getInstance().trackClick(
            currentPageName, share_element,
            (activity as SMBaseActivity).sourceName, generateLogParams()
        )
    }

    /**
     * Cross-fades two groups: the play toggle and control bar fade to 1 when display is true,
     * while the thin progress bar fades the opposite way. The first listener block readies the
     * views that fade in (visible at alpha 0, or the progress bar at alpha 1). The second hides
     * whatever faded out, so hidden controls end INVISIBLE rather than merely transparent.
     */
    private fun onControlDisplayed(display: Boolean) {
        val animator =
            if (display) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(1f, 0f)
        animator.addAnimatorListener({
            if (display) {
                tglMedia?.visibility = View.VISIBLE
                tglMedia?.alpha = 0f
                lytControl?.visibility = View.VISIBLE
                lytControl?.alpha = 0f
            } else {
                pgbProgress?.visibility = View.VISIBLE
                pgbProgress?.alpha = 1f
            }
        }, {
            if (display) {
                pgbProgress?.visibility = View.INVISIBLE
            } else {
                tglMedia?.visibility = View.INVISIBLE
                tglMedia?.alpha = 0f
                lytControl?.visibility = View.INVISIBLE
                lytControl?.alpha = 0f
            }
        })
        // f runs from 0 to 1 when showing and from 1 to 0 when hiding, so each alpha and the lyric
        // margin follow the same curve.
        animator.addUpdateListener {
            val f = it.animatedValue as Float
            tglMedia?.alpha = f
            lytControl?.alpha = f
            pgbProgress?.alpha = 1f - f
            // The lyric margin is 2dp plus 24dp times f: 2dp with the controls hidden, 26dp with
            // them shown, and 14dp halfway through (f = 0.5), each converted to pixels.
            val marginDP = 2
            val originMarginPlus = 24
            val bottomMargin = ResourceUtils.dp2px(marginDP)
            val outerHeight = ResourceUtils.dp2px(originMarginPlus)
            val lp = mLyricView?.layoutParams
            if (lp is RelativeLayout.LayoutParams) {
                lp.bottomMargin = (bottomMargin + outerHeight * f).toInt()
                mLyricView?.layoutParams = lp
            }
        }
        animator.start()
    }

    /**
     * Math.random() is below 1, so the index is 0 to 5. Index 2, for example, gives a 10 degree
     * rotation and a scale of 0.7, so the view is 345dp × 0.7 = 241.5dp square. Its x and y
     * subtract half that size, which centres it horizontally on the tap and 10dp above it. The
     * return value is unused because this runs inside a subscribe callback.
     */
    private fun playDoubleClickAnim(e: MotionEvent): Boolean {
        val animationView =
            LottieAnimationView(context)
        val rotationRandomIndex = (Math.random() * rotationRandomArray.size).toInt()
        animationView.pivotX = e.x
        animationView.pivotY = e.y - DensityUtils.dpToPx(10f)
        animationView.rotation = rotationRandomArray[rotationRandomIndex]
        animationView.scale = scaleRandomArray[rotationRandomIndex]
        animationView.x =
            e.x - DensityUtils.dpToPx(345f) / 2 * scaleRandomArray[rotationRandomIndex]
        animationView.y =
            e.y - DensityUtils.dpToPx(10f) - DensityUtils.dpToPx(345f) / 2 * scaleRandomArray[rotationRandomIndex]
        animationView.setAnimation("lottie/like/anim.json")
        animationView.imageAssetsFolder = "lottie/like/images"
        // Added to the list before it is laid out, so a quick further double tap already counts it
        // against the cap in onDoubleTap.
        animationViewList.add(animationView)
        lytInner?.addView(
            animationView,
            DensityUtils.dpToPx(345f * scaleRandomArray[rotationRandomIndex]),
            DensityUtils.dpToPx(345f * scaleRandomArray[rotationRandomIndex])
        )
        // End and cancel share one rule: remove the view only when it has stopped animating and is
        // still a child of lytInner. If lytInner is null, the check passes, removeView does
        // nothing, and the entry still leaves the list.
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (animationView.isAnimating.not() && (lytInner?.indexOfChild(animationView)
                        ?.equals(-1) != true)
                ) {
                    lytInner?.removeView(animationView)
                    animationViewList.remove(animationView)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                if (animationView.isAnimating.not() && (lytInner?.indexOfChild(animationView)
                        ?.equals(-1) != true)
                ) {
                    lytInner?.removeView(animationView)
                    animationViewList.remove(animationView)
                }
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animationView.playAnimation()
        // Asks the presenter to like the tweet on every successful double tap. Nothing here checks
        // whether the tweet is already liked.
        presenter().likeTweet()
        return false
    }

    // 静态内容
    private fun refreshView() {
        // Duration is multiplied by 1000 before formatting, so a value of 75 is passed as 75000. A
        // duration of zero or less keeps the old text, but the label is still made visible; a null
        // duration leaves the label untouched.
        tweetBean?.run {
            videos?.getOrNull(0)?.duration?.toInt()?.let {
                if (it > 0) {
                    txtTotalLong?.text = CommonUtils.formatDuration(1000L * it)
                }
                txtTotalLong?.visibility = View.VISIBLE
            }
        }
        // Only the first video is used. With vertical video turned off, the ratio passed to
        // lytVideo is capped at 1: a 720×1280 video passes min(1.78, 1) = 1 instead of 1.78, and
        // lytInner gets 720/1280 = 0.5625 in both cases.
        tweetBean?.run {
            videos?.getOrNull(0)?.let {
                if (AppPreferences.isVerticalVideoEnabled()) {
                    lytVideo?.setRatio(it.height * 1f / it.width)
                } else {
                    lytVideo?.setRatio(Math.min(it.height * 1f / it.width, 1f))
                }
                lytInner?.setRatio(it.width * 1f / it.height)
                // The full-screen button is shown only for videos whose isShoot() is true;
                // otherwise it is GONE and takes no space.
                imbFull?.visibility = if (it.isShoot()) View.VISIBLE else View.GONE
                val context = context
                context ?: return@let
                val imgView = imgCover
                // The cover loads only when the ImageView is bound and the context is still alive;
                // the same drawable is used as placeholder and error image.
                if (imgView != null && context.isContextAlive) {
                    GlideHelper.withContext(context).load(it.coverUrl)
                        .withOption(
                            CoverWidthOption.urlWidthOption,
                            CoverWidthOption.calculateWidth(App.INSTANCE, 0)
                        )
                        .withErrorResource(R.drawable.ap5)
                        .withPlaceholderResource(R.drawable.ap5)
                        .into(imgView)
                }
            }
        }
        // Lyrics load only when the background music asks for them and the downloader's current
        // song differs from this music's smId. The URL and id come from the recording's song, and
        // the result arrives in onLyricDownload.
        tweetBean?.run {
            videos?.apply {
                this.getOrNull(0)?.apply {
                    videoBgmBean?.run {
                        if (lyricShow && !mLyricDownloader.isCurrentSong(smId.toString())) {
                            // 断开原来的歌词下载
                            mLyricDownloader.cancelDownloads()
                            mLyricDownloader.loadLyric(
                                tweetBean?.recoding?.song?.lyric_url,
                                tweetBean?.recoding?.song?.id,
                                this@VideoContentFragment
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Both names come from the host context when it is a PageSourceProvider, and are empty strings
     * otherwise.
     */
    override fun getCurrentPageName(): String {
        return (context as? PageSourceProvider)?.currentPageName ?: ""
    }

    override fun getSourceName(): String {
        return (context as? PageSourceProvider)?.sourceName ?: ""
    }

    //分享到WhatsApp
    private fun shareVideoFileToWhatsApp() {
        // For a repost, the media URLs, author name, author id, avatar and tweet type all come
        // from the reposted tweet, but the id sent to requestShareInfo is always the outer tweet's
        // id. The dialog opened here is dismissed by WhatsAppShareCallback when the share info
        // arrives; that callback then downloads the files and launches the share.
        val tweetBean = tweetBean ?: return
        val activity = activity
        if (activity?.isActivityAlive ?: true) {
            return
        }
        // A tweet without an id cannot be shared, so the method returns before any dialog is
        // shown.
        val tweetId = tweetBean.tweetId ?: return
        val sharePlatformParams = ShareHelper.buildShareParams(tweetBean)
        val tweet = if (tweetBean.tweetType == "repost") {
            tweetBean.repost
        } else {
            tweetBean
        }
        val mediaUrls: List<String> = tweet?.videos?.mapNotNull { it.mediaUrl } ?: emptyList()
        val optionDialogController = OptionDialogController(activity)
        optionDialogController.showDialogWithTouchOutside(false)
        val stageName = (if (tweetBean.tweetType == "repost") {
            tweetBean.repost?.user
        } else {
            tweetBean.user
        })?.stageName
        val stageUid = (if (tweetBean.tweetType == "repost") {
            tweetBean.repost?.user
        } else {
            tweetBean.user
        })?.sid
        val stageAvatar = (if (tweetBean.tweetType == "repost") {
            tweetBean.repost?.user
        } else {
            tweetBean.user
        })?.avatar
        ShareHelper.requestShareInfo(
            tweetId,
            if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType,
            stageName,
            WhatsAppShareCallback(
                optionDialogController,
                tweet,
                stageName,
                stageUid,
                stageAvatar,
                mediaUrls,
                sharePlatformParams,
                tweetId,
                if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType,
                activity,
                this
            )
        )
    }

    //分享到Facebook
    private fun shareVideoToFacebook() {
        // Unlike the WhatsApp path, no files are downloaded: once the share info returns,
        // FacebookShareCallback launches the share with the params built here. Reposts send the
        // reposted tweet's type and author name.
        val tweetBean = tweetBean ?: return
        val tweetId = tweetBean.tweetId ?: return
        val sharePlatformParams = ShareHelper.buildShareParams(tweetBean)
        val optionDialogController = OptionDialogController(activity)
        optionDialogController.showDialogWithTouchOutside(false)
        ShareHelper.requestShareInfo(
            tweetId,
            if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType,
            (if (tweetBean.tweetType == "repost") tweetBean.repost?.user else tweetBean.user)?.stageName,
            FacebookShareCallback(
                optionDialogController,
                tweetId,
                if (tweetBean.tweetType == "repost") tweetBean.repost?.tweetType else tweetBean.tweetType,
                sharePlatformParams,
                this
            )
        )
    }

    fun finishActivity() {
        activity?.finish()
    }

    /**
     * Does nothing while the fragment has no activity or window.
     */
    override fun keepScreenOn(value: Boolean) {
        (activity)?.window?.let { window ->
            SystemUtils.setKeepScreenOn(window, value)
        }
    }

    /**
     * Adds the presenter's result string under "result" to the usual parameters before logging the
     * "double_like" click.
     */
    override fun logRecordDoubleLike(result: String) {
        val params = generateLogParams()
        params["result"] = result
        AppEventLogger.getInstance().trackClick(
            currentPageName, "double_like",
            sourceName, params
        )
    }

    /**
     * Logs the action the like state implies: a tweet not yet liked reports "like", a liked one
     * reports "unlike", and an unknown state falls back to "like".
     */
    override fun logRecordLike() {
        val params = generateLogParams()
        val isLiked = tweetBean?.isLiked
        val like_state =
            if (isLiked != null) if (!isLiked) "like" else "unlike" else "like"
        AppEventLogger.getInstance().trackClick(currentPageName, like_state, sourceName, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxEventBus.getInstance().post(IndexEvent(6))
    }

    /**
     * Inflated without attaching; the fragment manager adds the returned view to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sa, container, false)
    }

    /**
     * Six or more live animations fall back to the default handling, with no animation and no
     * like. Otherwise the login check runs, and only a true result plays the animation and likes
     * the tweet. true is returned at once, before that result arrives.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (animationViewList.size > 5) {
            return super.onDoubleTap(e)
        }
        RxTempUserHelper(requireActivity()).requestLoginStatus(false, LoginConfig.facebookLoginText)
            .subscribe { t: Boolean -> if (t) playDoubleClickAnim(e) }
        return true
    }

    /**
     * On a result, the lyric view is loaded, reset to its start, set to state 1 and shown; a null
     * result hides it, and later progress updates skip hidden views.
     */
    override fun onLyricDownload(lyricInfo: LyricInfo?) {
        if (lyricInfo != null) {
            mLyricView?.setLyric(lyricInfo)
            mLyricView?.reset()
            mLyricView?.state = 1
            mLyricView?.visibility = View.VISIBLE
        } else {
            mLyricView?.visibility = View.GONE
        }
    }

    /**
     * Download failures are ignored, so the lyric view keeps whatever visibility it had.
     */
    override fun onLyricDownloadFailed(code: Int, message: String?) {
    }

    /**
     * The surface is detached before super.onPause, so the presenter stops drawing first. It is
     * not released here, which lets onResume attach the same surface again.
     */
    override fun onPause() {
        surface?.let {
            presenter().clearSurface(it)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        surface?.let {
            presenter().setSurface(it)
        }
    }

    /**
     * Shows the cover instead of the player and hides the loading and play controls, then logs an
     * "adult_card" impression together with the login state.
     */
    override fun onShowAdult() {
        imgCover?.visibility = View.VISIBLE
        csmLoading?.visibility = View.GONE
        tglMedia?.visibility = View.GONE
        val params = generateLogParams()
        params["user_login_type"] = CommonUtils.getLoginState()
        AppEventLogger.getInstance().trackShow(
            currentPageName, "adult_card",
            sourceName, params
        )
    }

    /**
     * Each code has its own layout for args. Code 1 sends a loading Boolean. Code 4 sends a
     * Boolean status followed by Int total and Int position. Code 3 sends whether the controls are
     * shown. The casts throw if the presenter sends other types or too few args.
     */
    override fun onShowStatus(code: Int, vararg args: Any) {
        when (code) {
            // 显示封面
            0 -> {
                imgCover?.visibility = View.VISIBLE
                presenter().setPlaying(false)
                ToastUtils.showShortRes(R.string.c0s)
            }
            // 加载中
            1 -> {
                if (args[0] as Boolean) {
                    csmLoading?.visibility = View.VISIBLE
                    imgCover?.visibility = View.VISIBLE
                    tglMedia?.visibility = View.GONE
                } else {
                    csmLoading?.visibility = View.GONE
                }
            }
            // 播放进度
            4 -> {
                val status = args[0] as Boolean
                val total = args[1] as Int
                val position = args[2] as Int
                if (status) {
                    // The toggle copies the control bar's visibility, so the play button shows
                    // during progress updates only while the controls are shown.
                    lytControl?.let { tglMedia?.visibility = it.visibility }
                    tglMedia?.isChecked = status
                    skbSeeker?.max = total
                    skbSeeker?.progress = position
                    pgbProgress?.max = total
                    pgbProgress?.progress = position
                    // The total-duration label stays until playback moves past position 0.
                    if (position > 0) {
                        txtTotalLong?.visibility = View.INVISIBLE
                    }
                    // 更新歌词时间
                    tweetBean?.run {
                        videos?.apply {
                            this.get(0)?.apply {
                                videoBgmBean?.run {
                                    // Lyrics move only while the position is within the lyric span
                                    // (end minus start), and the lyric time is shifted by
                                    // lyricStart. For example, with start 30000, end 90000 and
                                    // position 12000, the span is 60000, the check passes, and
                                    // 42000 is passed to setLyricTime.
                                    if (presenter().getCurrentPosition() <= (lyricEnd
                                            ?: 0L) - (lyricStart ?: 0L)
                                    ) {
                                        setLyricTime(
                                            presenter().getCurrentPosition(),
                                            presenter().getCurrentPosition() + (lyricStart ?: 0L)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 控制栏显示/隐藏
            3 -> {
                onControlDisplayed(args[0] as Boolean)
            }
            // 暂停按钮
            2 -> {
                // Checks the toggle and makes it visible, without touching the control bar.
                tglMedia?.isChecked = true
                tglMedia?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only ever hides the adult overlay, and only for an adult user; it never shows it here.
     */
    override fun onStart() {
        super.onStart()
        UserManager2.getCurrentUser()?.run {
            if (isAdult()) lytAdult?.visibility = View.GONE
        }
    }

    /**
     * A Surface is made for each new texture and kept in the field, so onResume can attach it
     * again later.
     */
    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        val surface = Surface(texture)
        this.surface = surface
        presenter().setSurface(surface)
    }

    /**
     * The surface is detached from the presenter before release, so the player never draws into a
     * released Surface. Returning true tells TextureView to release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        this.surface?.apply {
            presenter().clearSurface(this)
            release()
        }
        this.surface = null
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Runs for each new frame, so the first rendered frame hides the cover; the check skips
     * setting visibility again on later frames.
     */
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        if (imgCover?.visibility != View.GONE) {
            imgCover?.visibility = View.GONE
        }
    }

    /**
     * All views are bound and all listeners set before refreshView runs at the end, because
     * refreshView reads the bound views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lytVideo = view.findViewById(R.id.bz4)
        imgCover = view.findViewById(R.id.aoa)
        csmLoading = view.findViewById(R.id.zs)
        lytControl = view.findViewById(R.id.bu6)
        skbSeeker = view.findViewById(R.id.cxb)
        txtTotalLong = view.findViewById(R.id.e7g)
        pgbProgress = view.findViewById(R.id.c90)
        tglMedia = view.findViewById(R.id.d73)
        imbFull = view.findViewById(R.id.amb)
        lytInner = view.findViewById(R.id.bvv)
        ttrVideo = view.findViewById(R.id.d_7)
        mLyricView = view.findViewById(R.id.c_6)
        lytAdult = view.findViewById(R.id.bt7)
        btnRetry = view.findViewById(R.id.nv)
        // Retry reloads relations through the presenter and hides the adult overlay at once,
        // before the reload finishes, then logs "adult_retry".
        btnRetry?.setOnClickListener {
            presenter().loadRelations()
            lytAdult?.visibility = View.GONE
            AppEventLogger.getInstance().trackClick(
                currentPageName,
                "adult_retry",
                sourceName,
                generateLogParams()
            )
        }
        vShare = view.findViewById(R.id.eb5)
        ivWhatsApp = view.findViewById(R.id.b_k)
        ivWhatsAppStatus = view.findViewById(R.id.b_l)
        ivFaceBook = view.findViewById(R.id.b19)
        ivDownload = view.findViewById(R.id.b0i)
        // Each share button is shown and wired only when its feature flag is on; both WhatsApp
        // buttons open the same share flow and differ only in the logged key.
        if (FeatureFlags.isWhatsAppShareEnabled() || FeatureFlags.isFacebookShareEnabled()) {
            vShare?.visibility = View.VISIBLE
            if (FeatureFlags.isWhatsAppShareEnabled()) {
                ivWhatsApp?.visibility = View.VISIBLE
                ivWhatsAppStatus?.visibility = View.VISIBLE
                ivWhatsApp?.setOnClickListener {
                    logShareClick("whatsapp")
                    shareVideoFileToWhatsApp()
                }
                ivWhatsAppStatus?.setOnClickListener {
                    logShareClick("whatsapp_status")
                    shareVideoFileToWhatsApp()
                }
            }
            if (FeatureFlags.isFacebookShareEnabled()) {
                ivFaceBook?.visibility = View.VISIBLE
                ivFaceBook?.setOnClickListener {
                    logShareClick("facebook")
                    shareVideoToFacebook()
                }
            }
        } else {
            vShare?.visibility = View.GONE
        }
        vShare?.visibility = View.GONE
        ivDownload?.setOnClickListener {
            logShareClick("download")
            downloadVideoFile()
        }
        // From here on the fragment receives the texture callbacks that create and release the
        // playback Surface.
        ttrVideo?.surfaceTextureListener = this
        skbSeeker?.progress = 0
        skbSeeker?.setIndicatorProgress(0)
        pgbProgress?.progress = 0
        pgbProgress?.setIndicatorProgress(0)
        // context is non-null here because the view has just been created while attached.
        gestureHelper = GestureDispatcher(context!!, this)
        lytVideo?.setOnTouchListener(gestureHelper)
        tglMedia?.setOnClickListener {
            presenter().setPlaying(tglMedia?.isChecked == true)
            logContentClick()
        }
        // Opens VideoActivity with a shared-element transition from the texture view under the
        // name "video".
        imbFull?.setOnClickListener {
            activity?.also { createdContext ->
                val intent = Intent(createdContext, VideoActivity::class.java)
                val composition =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        createdContext,
                        ttrVideo!!, "video"
                    )
                createdContext.startActivity(intent, composition.toBundle())
            }
        }
        // Dragging pauses the video, and only the final position is sent on release, followed by
        // resume; progress changes during the drag are ignored.
        skbSeeker?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                presenter().pauseVideo()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                presenter().seekTo(seekBar.progress)
                presenter().resumeVideo()
            }
        })
        refreshView()
    }

    /**
     * Narrows the presenter type. contentPresenter casts the base presenter, so the cast fails
     * unless that presenter is a VideoSurfacePresenter.
     */
    override fun presenter(): VideoSurfacePresenter {
        return contentPresenter()
    }

    fun recordPlayerPageFinish() {
        presenter().resetStats()
    }

    /**
     * Only shows a toast; the local paths and the failure message id are not used.
     */
    private class DownloadCallback : DownloadShareFileDialogFragment.DownloadListener {
        override fun onSuccess(mediaLocalPaths: List<String>) {
            ToastUtils.showShortRes(R.string.a6m)
        }

        override fun onFailed(msgId: String) {
            ToastUtils.showShortRes(R.string.a6h)
        }

    }

    /**
     * The field named repost holds whichever tweet's media is shared: the reposted tweet for a
     * repost, otherwise the tweet itself. The callback keeps the fragment and activity until the
     * share info returns.
     */
    private class WhatsAppShareCallback(
        val dialog: OptionDialogController,
        val repost: TweetBean?,
        val stageName: String?,
        val userSid: Long?,
        val avatar: String?,
        val mediaUrls: List<String>,
        val shareParams: ShareParams,
        val tweetId: String,
        val tweetType: String?,
        val activity: FragmentActivity?,
        val fragment: VideoContentFragment
    ) : ShareHelper.ShareCallback {

        /**
         * The result flag is ignored: the waiting dialog is always dismissed and the download
         * dialog always built. After a successful download, the local paths go into
         * shareParams.extra under "extra_key_files_path", then WhatsApp sharing starts; with a
         * null extra, the share starts without them.
         */
        override fun onResult(result: Boolean) {
            dialog.dismissDialog()
            val dialogFragment = DownloadShareFileDialogFragment.newInstance(
                repost?.tweetId,
                stageName,
                userSid,
                avatar,
                mediaUrls,
                object : DownloadShareFileDialogFragment.DownloadListener {
                    override fun onSuccess(mediaLocalPaths: List<String>) {
                        shareParams.extra?.putStringArrayList(
                            "extra_key_files_path",
                            ArrayList(mediaLocalPaths)
                        )
                        ShareLauncher.shareTweetToPlatform(
                            fragment.activity,
                            tweetId,
                            ShareType.TYPE_WHATSAPP.typeId,
                            tweetType,
                            shareParams
                        )
                    }

                    override fun onFailed(msgId: String) {
                        ToastUtils.showShort(
                            ResourceUtils.formatString(
                                R.string.cn1,
                                ResourceUtils.getString(R.string.dbx)
                            )
                        )
                    }
                },
                false,
                TweetTrendLogBean(
                    fragment.currentPageName,
                    "-1",
                    fragment.tweetBean?.grade,
                    fragment.tweetBean?.rInfo,
                    null
                ), fragment.generateLogParams() as Map<String, Any>, fragment.currentPageName
            )
            // The dialog is shown only while the activity is valid and the fragment is still
            // added, since childFragmentManager needs the fragment attached.
            if (activity.isActivityValid()) {
                if (dialogFragment != null && fragment.isAdded) {
                    dialogFragment.showAllowingStateLoss(
                        fragment.childFragmentManager,
                        DownloadShareFileDialogFragment::class.java.simpleName
                    )
                }
            }
        }
    }

    private class FacebookShareCallback(
        val dialog: OptionDialogController,
        val tweetId: String,
        val tweetType: String?,
        val shareParams: ShareParams,
        val fragment: VideoContentFragment
    ) : ShareHelper.ShareCallback {

        /**
         * The result flag is ignored here too: the dialog is dismissed and, while the activity is
         * valid, the Facebook share starts.
         */
        override fun onResult(result: Boolean) {
            dialog.dismissDialog()
            if (fragment.activity.isActivityValid()) {
                ShareLauncher.shareTweetToPlatform(
                    fragment.activity,
                    tweetId,
                    ShareType.TYPE_FACEBOOK.typeId,
                    tweetType,
                    shareParams
                )
            }
        }
    }

    /**
     * 设置歌词的当前位置
     */
    fun setLyricTime(videoCurrentTime: Long, lyricTime: Long) {
        // A video time of 0 or less skips the update, and so does a lyric view that is not
        // visible.
        if (videoCurrentTime > 0) {
            mLyricView?.run {
                if (visibility == View.VISIBLE) {
                    updateProgress(lyricTime)
                }
            }
        }
    }

    /**
     * The base class stores the new tweet first, then the presenter gets it, then refreshView
     * redraws from it, so the views read the updated data.
     */
    override fun updateData(tweetBean: TweetBean) {
        super.updateData(tweetBean)
        presenter().setTweet(tweetBean)
        refreshView()
    }

    fun contentPresenter(): VideoSurfacePresenter = super.presenter() as VideoSurfacePresenter
    fun createContentPresenter(): DetailPlaybackPresenter = DetailPlaybackPresenter()

    /**
     * newInstance stores its inputs as fragment arguments under the keys "sm_id",
     * "key_tweet_log_params", "container_type" and AUTO_PLAY.
     */
    companion object {
        const val AUTO_PLAY = "auto_play"
        fun newInstance(
            smId: String?,
            containerType: String?,
            logTrackParams: TweetTrendLogBean?,
            autoPlay: Boolean
        ): Fragment {
            val fragment: Fragment = VideoContentFragment()
            val bundle = Bundle()
            bundle.putString("sm_id", smId)
            bundle.putParcelable("key_tweet_log_params", logTrackParams)
            bundle.putString("container_type", containerType)
            bundle.putBoolean(AUTO_PLAY, autoPlay)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This override and the gesture overrides that follow only hand the event to the base class;
     * onDoubleTap and onSingleTapConfirmed are the only gestures handled here.
     */
    override fun onLongPress(e: MotionEvent) {
        return super.onLongPress(e)
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onHandyScroll(
        direction: Int,
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return super.onHandyScroll(direction, e1, e2, distanceX, distanceY)
    }

    override fun onHandyFling(
        direction: Int,
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return super.onHandyFling(direction, e1, e2, velocityX, velocityY)
    }

    override fun onShowPress(e: MotionEvent) {
        super.onShowPress(e)
    }

    override fun onUp(e1: MotionEvent, e2: MotionEvent) {
        super.onUp(e1, e2)
    }

    override fun onDown(e: MotionEvent): Boolean {
        return super.onDown(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return super.onSingleTapUp(e)
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return super.onDoubleTapEvent(e)
    }

    /**
     * A confirmed single tap asks the presenter to update the controls, logs a "content" click and
     * consumes the event.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        presenter().updateControls()
        logContentClick()
        return true
    }
}
