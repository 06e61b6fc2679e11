/*
 * Plays one full-screen gift animation at a time, choosing an ExoPlayer video surface, a
 * Glide-loaded animated WebP image or an SVGA view by the file extension of the path it is given.
 * Callers pass a zip archive to playZip or play; the archive is unpacked off the main thread into
 * a cache folder, its config.json names the media file inside, and playMedia adds the matching
 * child view and starts it. Each path reports through Callback, ending in onError or onSuccess
 * followed by onFinish. A main-looper Handler shares state with the stop methods: it fades the
 * optional sender label shortly before a video ends and releases an idle video player ten seconds
 * after it stopped.
 */
package com.lorrenia.live.widget.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.request.target.ImageViewTarget
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.animateAlpha
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.setBottomMargin
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.R
import com.lorrenia.live.module.gift.download.GiftCacheManager
import com.lorrenia.live.widget.video.filter.GlFilter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 豪华礼物播放view。
 *
 * [MovieAnimView] 支持播放mp4、webp和svga动画。
 * 动画播放使用[play]和[playZip]方法传入动画文件的的本地路径来播放。
 */
class MovieAnimView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Created lazily by playMp4 and kept between videos; only the destroy branch of stopPlayback
     * releases it and sets it to null.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Replaced on every playMp4 call, so the listener attached once to a reused player reports to
     * the newest caller.
     */
    private var mp4Callback: Callback? = null
    private var mp4View: Mp4PlayerView? = null
    private var webpView: ImageView? = null
    private var svgaView: SVGAImageView? = null
    /**
     * Created on first showSender and reused; resetView(true) drops it together with every other
     * child.
     */
    private var senderView: UserAvatarView? = null

    /**
     * Runs inside the Rx map of playZip, so unzipping and file reads stay off the caller's thread
     * and any thrown exception reaches ErrorHandler.
     */
    private object ZipUnpacker : io.reactivex.functions.Function<String, Pair<String, AnimBean>> {

        override fun apply(path: String): Pair<String, AnimBean> {
            val file = File(path)
            // For "/x/gift_12.zip" the target is bigAnimDir + "/gift_12/", so an archive already
            // unpacked under the same base name is reused without unzipping again.
            val guide = bigAnimDir + File.separator + "${file.nameWithoutExtension}" + File.separator
            if (!File(guide).exists()) {
                // A failed unzip deletes the partial folder first, so the exists check will not
                // treat it as a finished unpack next time.
                if (!FileUtils.unzip(file, guide)) {
                    FileUtils.deleteQuietly(File(guide))
                    throw IOException("unzip error: ${file.path}")
                }
            }
            val configPath = guide + File.separator + "config.json"
            val imp = JsonUtils.fromJsonSafe<AnimBean>(FileUtils.readFileToString(configPath), AnimBean::class.java)
            // Returns the unpack folder with its parsed config; playZip joins the two into the
            // media path.
            return guide to imp
        }

    }

    /**
     * Error consumer for the playZip chain; it reports the failure and also wipes the whole unpack
     * cache.
     */
    private class ErrorHandler(private val callback: Callback) : Consumer<Throwable> {

        /**
         * Deleting all of bigAnimDir after any failure removes possibly broken unpacked folders,
         * so later plays unzip their archives again.
         */
        private object CacheClearer : Runnable {
            override fun run() {
                try {
                    FileUtils.deleteQuietly(File(bigAnimDir))
                } catch (e: Exception) {
                }
            }
        }

        override fun accept(t: Throwable) {
            handleError(t)
        }

        fun handleError(e: Throwable) {
            // The deletion is scheduled on the io scheduler, so the callbacks below do not wait
            // for it.
            Schedulers.io().scheduleDirect(CacheClearer)
            callback.onError(MovieAnimPlayException(e))
            callback.onFinish()
        }
    }

    /**
     * Wraps every failure reported through Callback, except ExoPlayer errors, which use
     * MovieAnimMP4Exception.
     */
    class MovieAnimPlayException : Exception {
        constructor(msg: String) : super(msg)
        constructor(cause: Throwable) : super(cause)
    }

    class MovieAnimMP4Exception(cause: Throwable) : Exception(cause)

    /**
     * Each play attempt ends with onFinish, after onError on failure or after onSuccess when the
     * animation completed.
     */
    interface Callback {
        fun onStart()
        fun onSuccess()
        fun onError(e: Throwable)
        fun onFinish()
    }

    /**
     * Created on first use and bound to the main looper, so both messages run on the UI thread.
     */
    private val mHandler by lazy { handlerLazy() }

    internal fun handlerLazy(): Handler {
        return object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_FADE_SENDER -> {
                        senderView?.run {
                            // Only a fully opaque label is faded, which keeps a fade already
                            // running from being restarted.
                            if (alpha == 1f) {
                                animateAlpha(1f, 0f, 300)
                            }
                        }
                    }
                    MSG_STOP_MP4 -> {
                        // Delayed teardown scheduled by stopPlayback: it releases the player if no
                        // new video arrived within ten seconds.
                        stopPlayback(true)
                    }
                }
            }
        }
    }

    var repeat = false
    /**
     * Fixed at true and checked before reusing the player and view and before choosing between
     * hiding and tearing down.
     */
    private val isActive = true

    /**
     * Tears down all three animation kinds and removes every child view.
     */
    fun stopAll() {
        stopPlayback(true)
        stopSvga()
        stopWebp()
    }

    private fun playMedia(
        uriString: String?,
        needShowSender: Boolean,
        avatar: Bitmap?,
        decoration: String?,
        name: String?,
        intimacyUserName: String?,
        intimacyType: Int,
        callback: Callback
    ) {
        // A context that is no longer alive fails the request at once, before any view is created.
        if (!context.isContextAlive) {
            callback.onError(MovieAnimPlayException("context is illegal"))
            callback.onFinish()
            return
        }
        when {
            uriString == null -> {
                callback.onError(MovieAnimPlayException(NullPointerException("uriString is null")))
                callback.onFinish()
            }
            // Extensions are matched ignoring case, so ".MP4" also takes this branch.
            uriString.endsWith(".mp4", true) -> {
                // Video playback runs only on API 21 or higher; older devices get an error and
                // onFinish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mp4View != null && isActive) {
                        playMp4(uriString, callback)
                    } else {
                        mp4View = Mp4PlayerView(context)
                        // playMp4 runs before setPlayer here, because it is the call that creates
                        // the player the new view is bound to.
                        playMp4(uriString, callback)
                        mp4View?.run {
                            setPlayer(player)
                            setGlFilter(GlFilter())
                            this@MovieAnimView.addView(this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        }
                    }
                    // Resumes the video surface on both the reuse path and the newly created one.
                    mp4View?.onResume()
                    // The sender label is shown only when the config asks for it and both avatar
                    // and name were given.
                    if (needShowSender && avatar != null && name != null)
                        showSender(avatar, name, decoration, intimacyUserName, intimacyType)
                } else {
                    callback.onError(MovieAnimPlayException("SDK_INT ${Build.VERSION.SDK_INT} not support mp4"))
                    callback.onFinish()
                }
            }
            uriString.endsWith(".webp", true) -> {
                // A new ImageView is created and added on every WebP play; stopWebp later removes
                // it with all other children.
                webpView = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                addView(webpView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                playWebp(uriString, callback)
                if (needShowSender && avatar != null && name != null)
                    showSender(avatar, name, decoration, intimacyUserName, intimacyType)
                visibility = View.VISIBLE
            }
            uriString.endsWith(".svga", true) -> {
                svgaView = SVGAImageView(context).apply {
                    // One loop only, so onFinished fires after a single pass and ends the play.
                    loops = 1
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    this.callback = (object : SVGACallback {
                        override fun onStep(frame: Int, percentage: Double) {}

                        override fun onFinished() {
                            stopSvga()
                            callback.onSuccess()
                            callback.onFinish()
                        }

                        override fun onPause() {
                        }

                        override fun onRepeat() {
                        }
                    })
                }
                addView(svgaView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // For SVGA the sender data is drawn into the animation itself by playSvga rather
                // than through showSender.
                playSvga(uriString, needShowSender, avatar, name, callback)
                visibility = View.VISIBLE
            }
            else -> {
                callback.onError(MovieAnimPlayException("$uriString is not support"))
                callback.onFinish()
            }
        }
    }

    /**
     * Either only hides this view, keeping its children for reuse, or removes all children and
     * drops the sender label reference.
     */
    private fun resetView(isDestroy: Boolean?) {
        if (isActive && isDestroy != true) {
            visibility = View.GONE
        } else {
            senderView = null
            removeAllViews()
        }
    }

    internal fun stopPlayback(isDestroy: Boolean? = false) {
        // A pending label fade is cancelled so it cannot run on a view that is being reset.
        mHandler.removeMessages(MSG_FADE_SENDER)
        // The work is posted to the view's queue, so it runs after the current UI callback, such
        // as the player listener that called it.
        post {
            if (isActive && isDestroy != true) {
                player?.stop()
                // The stopped player is kept for ten seconds; a new playMp4 within that time
                // removes this message and reuses it.
                mHandler.sendEmptyMessageDelayed(MSG_STOP_MP4, 10000)
            } else {
                mHandler.removeMessages(MSG_STOP_MP4)
                mp4View?.onPause()
                mp4View = null
                player?.stop()
                player?.release()
                player = null
            }
            resetView(isDestroy)
        }
    }

    private fun stopSvga() {
        mHandler.removeMessages(MSG_FADE_SENDER)
        post {
            // Stops the animation and clears the frame before the view reference is dropped.
            svgaView?.stopAnimation(true)
            svgaView = null
            resetView(true)
        }
    }

    /**
     * Subscription of the one-second poll that detects the end of a WebP animation; stopWebp
     * disposes it.
     */
    private var timerDisposable: Disposable? = null
    private fun stopWebp() {
        mHandler.removeMessages(MSG_FADE_SENDER)
        post {
            timerDisposable?.dispose()
            webpView?.clearAnimation()
            webpView = null
            resetView(true)
        }
    }

    private fun playMp4(uriString: String, callback: Callback) {
        if (!context.isContextAlive) {
            callback.onError(MovieAnimPlayException("context is illegal"))
            callback.onFinish()
            return
        }
        // The user agent built from the app string resource is passed to the default data source.
        val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, App.INSTANCE.getString(R.string.a)))
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(uriString))
        // The player's listener, which outlives this call when the player is reused, reports here.
        mp4Callback = callback
        if (player != null && isActive) {
            // A reused player only gets the new source; its repeat mode and listener stay as set
            // when it was created, so a later change to repeat takes effect only for a new player.
            player?.prepare(mediaSource)
        } else {
            val result = ExoPlayerFactory.newSimpleInstance(context)
            result.repeatMode = if (repeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
            result.prepare(mediaSource)
            result.playWhenReady = true
            result.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                        }
                        Player.STATE_ENDED -> {
                            // Ending runs the non-destroy stop, which keeps the player for reuse
                            // and schedules its release ten seconds later.
                            stopPlayback()
                            mp4Callback?.onSuccess()
                            mp4Callback?.onFinish()
                        }
                        Player.STATE_IDLE -> {
                        }
                        Player.STATE_READY -> {
                            visibility = View.VISIBLE
                            mp4Callback?.onStart()
                            // Schedules the label fade 350 ms before the end: for a 5000 ms video
                            // it starts at 4650 ms, and the 300 ms fade ends 50 ms before the last
                            // frame.
                            mHandler.sendEmptyMessageDelayed(MSG_FADE_SENDER, result.duration - 300 - 50)
                        }
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    // Errors stop playback the same way as a normal end, then report the ExoPlayer
                    // error wrapped in MovieAnimMP4Exception.
                    stopPlayback()
                    mp4Callback?.onError(MovieAnimMP4Exception(error))
                    mp4Callback?.onFinish()
                }
            })
            player = result
        }
        // Cancels a release still pending from an earlier stop, so the player just prepared is not
        // torn down while it plays.
        mHandler.removeMessages(MSG_STOP_MP4)
    }

    private fun playSvga(uriString: String, needShowSender: Boolean, avatar: Bitmap?, name: String?, callback: Callback) {
        if (!context.isContextAlive) {
            callback.onError(MovieAnimPlayException("context is illegal"))
            callback.onFinish()
            return
        }
        // Parsing is asynchronous; the view was added by playMedia before this call, so the
        // completion uses the current svgaView.
        SvgaDownloader.loadFromFile(uriString, object : SVGAParser.ParseCompletion {
            override fun onError() {
                stopSvga()
                callback.onError(MovieAnimPlayException("svga parse error"))
                callback.onFinish()
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                try {
                    if (needShowSender && avatar != null) {
                        val dynamicItem = SVGADynamicEntity()
                        // The avatar and name replace the image layers keyed "img_98" and "img_93"
                        // in the animation.
                        dynamicItem.setDynamicImage(avatar, "img_98")
                        val drawable = SVGADrawable(videoItem, dynamicItem)
                        val style = TextPaint().apply {
                            textSize = 35f
                            isFakeBoldText = true
                            setARGB(255, 255, 255, 255)
                        }
                        dynamicItem.setDynamicText(
                            (name ?: "").let { if (it.length > 17) it.substring(0, 16) + "..." else it }, style,
                            "img_93"
                        )
                        svgaView?.clearsAfterStop = true
                        svgaView?.setImageDrawable(drawable)
                        svgaView?.startAnimation()
                    } else {
                        val drawable = SVGADrawable(videoItem)
                        svgaView?.clearsAfterStop = true
                        svgaView?.setImageDrawable(drawable)
                        svgaView?.startAnimation()
                    }
                    callback.onStart()
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                    System.gc()
                    stopSvga()
                    callback.onError(MovieAnimPlayException(e))
                    callback.onFinish()
                } catch (e: Exception) {
                    stopSvga()
                    callback.onError(MovieAnimPlayException(e))
                    callback.onFinish()
                }
            }
        })
    }

    private fun playWebp(uriString: String, callback: Callback) {
        if (!context.isContextAlive) {
            callback.onError(MovieAnimPlayException("context is illegal"))
            callback.onFinish()
            return
        }
        // The load target is the ImageView created by playMedia just before this call.
        GlideHelper.withView(this).load(uriString)
            .into(object : ImageViewTarget<Drawable>(webpView) {
                // When Glide clears the load, the view is torn down and onFinish is sent without
                // onSuccess or onError.
                override fun onLoadCleared(placeholder: Drawable?) {
                    super.onLoadCleared(placeholder)
                    stopWebp()
                    callback.onFinish()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    stopWebp()
                    callback.onError(MovieAnimPlayException("webp load failed: $uriString"))
                    callback.onFinish()
                }

                override fun setResource(resource: Drawable?) {
                    // A null resource is ignored; neither success nor failure is reported for it.
                    if (resource != null) {
                        if (resource is WebpDrawable) {
                            // One loop only, so isRunning turns false after a single pass and the
                            // poll below can detect the end.
                            resource.loopCount = 1
                            webpView?.setImageDrawable(resource)
                            resource.startFromFirstFrame()
                            // Poll once a second until the single loop has finished
                            timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                                .compose(CacheTransformers.defaultTransformer())
                                .subscribe(Consumer<Long> {
                                    // Polling once a second means success is reported up to about
                                    // a second after the last frame.
                                    if (!resource.isRunning) {
                                        stopWebp()
                                        callback.onSuccess()
                                        callback.onFinish()
                                    }
                                })
                        } else {
                            stopWebp()
                            callback.onError(MovieAnimPlayException("drawable is not webp"))
                            callback.onFinish()
                        }
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    fun playZip(
        zipPath: String,
        callback: Callback,
        avatar: Bitmap? = null,
        decoration: String? = null,
        name: String? = null,
        intimacyUserName: String? = null,
        intimacyType: Int = 0
    ) {
        // The unzip and config read run in the map step; playMedia runs in the subscriber with the
        // media path joined from the unpack folder and the config entry.
        Observable.just(zipPath)
            .map(ZipUnpacker)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(Consumer {
                // A missing config makes the !! throw inside the subscriber, and the lambda
                // observer passes that to ErrorHandler like an unzip failure.
                playMedia(
                    it.first + File.separator + it.second.config!!.path, it.second.config!!.showSender, avatar,
                    decoration, name, intimacyUserName, intimacyType, callback
                )
            }, ErrorHandler(callback))
    }

    @SuppressLint("CheckResult")
    fun play(path: String, callback: Callback) {
        // No sender data is passed, so no sender label is shown even if the config asks for one.
        playZip(path, callback)
    }

    private fun showSender(avatar: Bitmap, name: String, decoration: String?, intimacyUserName: String?, intimacyType: Int) {
        if (senderView == null) {
            senderView = UserAvatarView(context)
            addView(senderView)
        }
        senderView?.bind(avatar, name, decoration, intimacyUserName, intimacyType)
        // The bottom margin scales with screen height: on a 1920 px tall screen it is 1920 * 100 /
        // 640 = 300 px.
        senderView?.setBottomMargin(DeviceInfoUtils.getScreenHeight() * 100 / 640)
        // Fades in over 300 ms; the handler later fades it out only after this fade has reached
        // full opacity.
        senderView?.animateAlpha(0f, 1f, 300)
    }

    companion object {
        /** The handler that fades the sender label and stops the video of this view. */
        internal fun buildHandlerOf(view: MovieAnimView): Handler = view.handlerLazy()

        /**
         * Message codes used by the main-looper handler; stop methods remove them by these values.
         */
        const val MSG_FADE_SENDER = 1001
        const val MSG_STOP_MP4 = 1002

        /**
         * Computed on every access from the gift cache folder, so it follows any change to that
         * folder path.
         */
        val bigAnimDir: String
            get() = GiftCacheManager.getInstance().folderPath + "big_anim"
    }

}
