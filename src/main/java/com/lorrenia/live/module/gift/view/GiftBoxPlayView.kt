/*
 * Plays a gift-box SVGA animation in an overlay, with an icon bitmap swapped into one image of the
 * animation. playGiftBox looks up the box, loads the icon through an Rx observable and, whether or
 * not the load succeeds, passes the box's local SVGA file to playSvga. playSvga parses the file,
 * shows the view and starts playback. The end of playback, a missing box, a parse error and a
 * failure during setup all call the registered callback's onFinished, so the callback should be
 * set before playing. Load subscriptions are kept in mSubs until dispose() cancels them.
 */
package com.lorrenia.live.module.gift.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.GiftManager
import com.lorrenia.live.R

class GiftBoxPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var mSubs: io.reactivex.disposables.CompositeDisposable? = null
    var mCallback: SVGACallback? = null

    var mSvgaView: SVGAImageView

    init {
        // Hidden until a parsed animation is about to start.
        visibility = View.INVISIBLE
        View.inflate(context, R.layout.view_gift_box_play, this)
        mSvgaView = findViewById(R.id.svg_view)
        // Each SVGA event is forwarded null-safely to mCallback, so events fired before
        // setCallBack are dropped; onFinished also hides the view again.
        mSvgaView.callback = object : SVGACallback {
            override fun onFinished() {
                mCallback?.onFinished()
                visibility = View.INVISIBLE
            }

            override fun onPause() {
                mCallback?.onPause()
            }

            override fun onRepeat() {
                mCallback?.onRepeat()
            }

            override fun onStep(frame: Int, percentage: Double) {
                mCallback?.onStep(frame, percentage)
            }

        }
    }

    fun setCallBack(callBack: SVGACallback) {
        mCallback = callBack
    }

    private fun addDisposable(d: io.reactivex.disposables.Disposable) {
        // Created on first use, so a view that never plays anything holds no container, and
        // again after dispose(), which would otherwise cancel every later load at once.
        if (mSubs == null || mSubs?.isDisposed == true) {
            mSubs = io.reactivex.disposables.CompositeDisposable()
        }
        mSubs?.add(d)
    }

    /**
     * The blocking get() holds the subscribing thread until Glide finishes, and that thread
     * depends on the transformer applied in playGiftBox.
     */
    private class BitmapLoader internal constructor(private val iconUrl: String) : io.reactivex.ObservableOnSubscribe<Bitmap> {

        override fun subscribe(emitter: io.reactivex.ObservableEmitter<Bitmap>) {
            try {
                val bitmap: Bitmap? = GlideHelper.with(App.INSTANCE).asBitmap().load(iconUrl).submit().get()
                if (bitmap != null) {
                    emitter.onNext(bitmap)
                    emitter.onComplete()
                } else if (!emitter.isDisposed) {
                    emitter.onError(NullPointerException("bitmap is null"))
                }
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }

        }
    }

    @SuppressLint("CheckResult")
    fun playGiftBox(boxId: Int, giftIcon: String) {
        val gift = GiftManager.getGiftBoxById(boxId)
        // With no box or no local file, the callback finishes at once and the view is never shown.
        if (gift == null || TextUtils.isEmpty(gift.localFilePath)) {
            mCallback?.onFinished()
            return
        }
        val disposable = io.reactivex.Observable.create(BitmapLoader(giftIcon))
                .compose(CacheTransformers.defaultTransformer<Bitmap>())
                .subscribe(io.reactivex.functions.Consumer<Bitmap> { bitmap -> playSvga(bitmap, gift.localFilePath) }, io.reactivex.functions.Consumer<Throwable> {
                    playSvga(null, gift.localFilePath)
                })
        // Kept so that dispose() can cancel a load that is still in flight.
        addDisposable(disposable)
    }

    /**
     * After this call, addDisposable creates a fresh container, so a later playGiftBox still
     * works.
     */
    fun dispose() {
        mSubs?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Stops only a running animation; passing true clears the drawn frame.
     */
    fun stopSvgaAnimation() {
        if (mSvgaView.isAnimating) {
            mSvgaView.stopAnimation(true)
        }
    }

    private fun playSvga(bitmap: Bitmap?, svgaPath: String?) {

        SvgaDownloader.loadFromFile(svgaPath, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                try {
                    visibility = View.VISIBLE
                    //替换图片
                    val dynamicEntity = SVGADynamicEntity()
                    if (bitmap != null) {
                        // Replaces the image keyed "img_66" in the animation; with no bitmap, the
                        // file's own image is shown.
                        dynamicEntity.setDynamicImage(bitmap, "img_66")
                    }
                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                    // Clears the last frame once playback stops, so nothing stays on screen after
                    // the finish callback.
                    mSvgaView.clearsAfterStop = true
                    mSvgaView.setImageDrawable(drawable)

                    mSvgaView.startAnimation()
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                    System.gc()
                    //SVGA加载内存溢出错误，主动回调，走动画结束逻辑
                    visibility = View.INVISIBLE
                    mCallback?.onFinished()
                } catch (ex: Exception) {
                    visibility = View.INVISIBLE
                    mCallback?.onFinished()
                }

            }

            // A parse or read failure of the SVGA file ends the same way as a finished animation.
            override fun onError() {
                visibility = View.INVISIBLE
                mCallback?.onFinished()
            }
        })
    }

}
