/*
 * Plays a visit animation: show() waits for a pendant image and loads a rounded avatar bitmap on
 * an IO thread, then on the main thread passes the avatar and nickname to an SVGA player or a
 * zip-based movie player, chosen by the file path. Visibility works as the busy flag. show() sets
 * VISIBLE and drops calls while visible, and SVGA completion, zip completion and load failures end
 * in hideAndNotify(), which sets GONE and tells animListener. Pending loads are held in a
 * CompositeDisposable that is cleared when the view leaves the window.
 */
package com.lorrenia.quasato.profile.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.framework.App
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.widget.video.MovieAnimView

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Both child views are nullable delegates bound to children of the inflated layout, and every use
 * is a safe call, so a missing child turns that step into a no-op.
 */
class ProfileVisitAnimView : RelativeLayout {

    private val mSVGAImageView: SVGAImageView? by bindView(R.id.ajz)
    private val mMovieAnimView: MovieAnimView? by bindView(R.id.ak0)
    /**
     * Created on the first show() and kept afterwards; onDetachedFromWindow only clears it, so it
     * stays usable for later shows.
     */
    private var disposables: CompositeDisposable? = null

    var animListener: AnimListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * The view is hidden before the listener runs, so a show() called from inside onFinished()
     * passes the visibility check.
     */
    private fun hideAndNotify() {
        visibility = View.GONE
        animListener?.onFinished()
    }

    private fun init() {
        inflateLayout()
        setupCallback()
    }

    /**
     * Starts GONE so that the first show() is not rejected by its VISIBLE check.
     */
    private fun inflateLayout() {
        inflate(context, R.layout.axa, this)
        visibility = View.GONE
        isClickable = true
        setOnTouchListener(ConsumeTouchListener)
    }

    private fun setupCallback() {
        mSVGAImageView?.callback = object : SVGACallback {
            override fun onPause() {

            }

            // When SVGA playback ends, the inner player goes INVISIBLE, then the container hides
            // and the listener fires.
            override fun onFinished() {
                mSVGAImageView?.visibility = INVISIBLE
                hideAndNotify()
            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }
        }
    }

    /**
     * Returns without hiding or notifying when the movie view or the path is missing.
     */
    private fun playZipAnim(zipPath: String?, nickname: String, bitmap: Bitmap, pendantImage: String?) {
        if (mMovieAnimView == null) {
            return
        }
        if (TextUtils.isEmpty(zipPath)) {
            return
        }
        mMovieAnimView?.let {
            it.playZip(zipPath.orEmpty(), object : MovieAnimView.Callback {
                override fun onStart() {

                }

                override fun onFinish() {
                    hideAndNotify()
                }

                override fun onError(e: Throwable) {
                    AppRouter.reportException(e)
                }

                override fun onSuccess() {
                }
            }, bitmap, pendantImage, nickname)
        }
    }

    /**
     * With type 0, a fixed asset is loaded by name and slots img_193/img_350 get 45px text with a
     * shadow; any other type parses filePath and fills slots img_98/img_93 with 35px text.
     */
    private fun playSvgaAnim(filePath: String?, nickname: String, bitmap: Bitmap, type: Int) {
        if (0 == type) {
            SvgaDownloader.loadFromUrl("guardian_anim.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val dynamicEntity = SVGADynamicEntity()
                    dynamicEntity.setDynamicImage(bitmap, "img_193")
                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                    val paint = TextPaint()
                    paint.textSize = 45f
                    paint.isFakeBoldText = true
                    paint.setARGB(0xff, 0xff, 0xff, 0xff)
                    paint.setShadowLayer(1f, 0f, 1f, Color.parseColor("#FF00AEA4"))
                    dynamicEntity.setDynamicText(nickname, paint, "img_350")
                    mSVGAImageView?.clearsAfterStop = true
                    mSVGAImageView?.setImageDrawable(drawable)
                    mSVGAImageView?.startAnimation()
                    mSVGAImageView?.visibility = VISIBLE
                }

                override fun onError() {
                    hideAndNotify()
                }
            })
        } else {
            SvgaDownloader.loadFromFile(filePath, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Building or starting the drawable may throw OutOfMemoryError; catching it
                    // lets the view still hide and notify instead of staying VISIBLE, which would
                    // block every later show().
                    try {
                        val dynamicEntity = SVGADynamicEntity()
                        dynamicEntity.setDynamicImage(bitmap, "img_98")
                        val drawable = SVGADrawable(videoItem, dynamicEntity)
                        val paint = TextPaint()
                        paint.textSize = 35f
                        paint.isFakeBoldText = true
                        paint.setARGB(0xff, 0xff, 0xff, 0xff)
                        // Example: a 20-character nickname becomes its first 16 characters plus
                        // "...", while a 17-character one is kept whole.
                        val finalNickname = if (nickname.length > 17) nickname.substring(0, 16) + "..." else nickname
                        dynamicEntity.setDynamicText(finalNickname, paint, "img_93")
                        mSVGAImageView?.clearsAfterStop = true
                        mSVGAImageView?.setImageDrawable(drawable)
                        mSVGAImageView?.startAnimation()
                        mSVGAImageView?.visibility = VISIBLE
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                        hideAndNotify()
                    }
                }

                override fun onError() {
                    hideAndNotify()
                }
            })
        }
    }

    /**
     * Blocks the calling thread until Glide finishes with pendantUrl. The result is discarded and
     * any failure is ignored, so a bad pendant URL never stops the avatar load that follows.
     */
    private fun preloadImage(pendantUrl: String?) {
        try {
            GlideHelper.with(App.INSTANCE).load(pendantUrl).submit().get()
        } catch (e: Exception) {
            // ignore
        }

    }

    fun show(filePath: String, nickname: String, avatarUrl: String?, pendantUrl: String?) {
        // VISIBLE means an animation is loading or playing, so repeat calls during that time are
        // dropped, not queued.
        if (this@ProfileVisitAnimView.visibility == VISIBLE) return
        this@ProfileVisitAnimView.visibility = VISIBLE

        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        // Runs on an IO thread because both Glide get() calls block. The bitmap is delivered on
        // the main thread, where the views are changed, and any error ends in hideAndNotify().
        disposables?.add(Observable.create(ObservableOnSubscribe<Bitmap> {
            preloadImage(pendantUrl)
            try {
                var bitmap: Bitmap? = GlideHelper.with(App.INSTANCE).asBitmap().load(avatarUrl)
                        .transform(RoundedCorners(DensityUtils.dpToPx(75f))).submit(150, 150).get()
                // Nothing is emitted after the subscription was disposed, for example after a
                // detach; RxJava 2 would otherwise send a late onError to its global error
                // handler.
                if (!it.isDisposed) {
                    // fall back to the default avatar when loading yields nothing
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(resources, R.drawable.b20)
                    }
                    if (bitmap != null) {
                        it.onNext(bitmap)
                        it.onComplete()
                    } else {
                        it.onError(Exception("bitmap is null"))
                    }
                }
            } catch (tr: Throwable) {
                // An OutOfMemoryError is caught as a Throwable, a GC is requested, and the error
                // is passed on as onError so that the view hides.
                if (tr is OutOfMemoryError) {
                    System.gc()
                }
                if (!it.isDisposed) {
                    it.onError(tr)
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Bitmap> {
                    // The "svga" test runs first, so a path like anim.svga.zip goes to the SVGA
                    // player; a path with neither hides at once.
                    if (filePath.contains("svga")) {
                        playSvgaAnim(filePath, nickname, it, 1)
                    } else if (filePath.contains("zip")) {
                        playZipAnim(filePath, nickname, it, pendantUrl)
                    } else {
                        Logger.verbose("not support anim format")
                        hideAndNotify()
                    }
                }, Consumer<Throwable> { hideAndNotify() }))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Acts only if a load was ever added. clear() disposes the loads but keeps the composite
        // reusable, and setting GONE lets the next show() pass its check.
        if (disposables?.size() ?: 0 > 0) {
            disposables?.clear()
            visibility = View.GONE
        }
    }

    /**
     * Returns true for every event; together with isClickable, the shown view swallows touches so
     * they never reach the views beneath it.
     */
    private object ConsumeTouchListener: View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * A single callback covers both normal completion and failure, so callers cannot tell the two
     * apart.
     */
    interface AnimListener {
        fun onFinished()
    }
}
