/*
 * Plays a PK result animation (victory, tie or lose) on an SVGA view, with the room creator's
 * profile picture and the host nickname drawn into it. Each public show method passes an asset
 * name to showResultAnimation, which loads the avatar into a Bitmap inside an Rx Observable,
 * falling back to a bundled drawable. The asset name, bitmap and nickname then go to
 * playSVGAAnimation, which parses the asset, binds the bitmap and text to named layers and starts
 * playback. The avatar subscription is held in a lazily created CompositeDisposable that is
 * disposed when the view is detached.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class LivePkResultAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SVGAImageView(context, attrs, defStyleAttr) {

    /**
     * Null until the first addDispose and reset to null by dispose, so a show call after detach
     * starts with a fresh container.
     */
    private var mSubs: CompositeDisposable? = null

    init {
        // Every method here pairs AppMethodBeat.i and AppMethodBeat.o with the same numeric id as
        // enter and exit trace markers, so keep them paired when editing.
        AppMethodBeat.i(130534)
        AppMethodBeat.o(130534)
    }

    private fun addDispose(disposable: Disposable?) {
        AppMethodBeat.i(130525)
        if (mSubs == null) {
            mSubs = CompositeDisposable()
        }
        val subs = mSubs!!
        // A null disposable is ignored, though the container is still created.
        disposable?.let { subs.add(it) }
        AppMethodBeat.o(130525)
    }

    private fun dispose() {
        AppMethodBeat.i(130528)
        // Does nothing when mSubs is null, and sets the field to null only when the container was
        // still live.
        mSubs?.let {
            if (!it.isDisposed) {
                it.dispose()
                mSubs = null
            }
        }
        AppMethodBeat.o(130528)
    }

    private fun playSVGAAnimation(svgaFileName: String, bitmap: Bitmap, text: String) {
        AppMethodBeat.i(130522)
        // On a parse failure the error is only logged, and the view keeps whatever drawable and
        // visibility it had.
        SvgaDownloader.loadFromUrl(svgaFileName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                AppMethodBeat.i(130500)
                val dynamicItem = SVGADynamicEntity()
                // "img_171" and "img_173" must match layer keys in the SVGA asset: the avatar
                // replaces the first and the nickname text the second.
                dynamicItem.setDynamicImage(bitmap, "img_171")
                val drawable = SVGADrawable(videoItem, dynamicItem)

                val paint = TextPaint()
                // Text size is in raw pixels and is not scaled by density, with a white fill and a
                // white shadow offset 1px downward.
                paint.textSize = 45.0f
                paint.isFakeBoldText = true
                paint.setARGB(0xff, 0xff, 0xff, 0xff)
                paint.setShadowLayer(1.0f, 0.0f, 1.0f, Color.parseColor("#FFFFFFFF"))

                // Texts longer than 17 characters are cut to 16 and get an ellipsis
                dynamicItem.setDynamicText(if (text.length <= 17) text else (text.substring(0, 16) + "..."), paint, "img_173")

                setImageDrawable(drawable)
                startAnimation()
                // The view becomes visible only after parsing succeeded.
                visibility = View.VISIBLE

                AppMethodBeat.o(130500)
            }

            override fun onError() {
                AppMethodBeat.i(130503)
                Logger.debug("svga parse error")

                AppMethodBeat.o(130503)
            }

        })

        AppMethodBeat.o(130522)
    }


    /**
     * Here text is the SVGA asset name and is forwarded as playSVGAAnimation's first argument. The
     * shown text is LiveRoomState.hostNickname, or an empty string when that is null.
     */
    private fun showResultAnimation(text: String) {
        AppMethodBeat.i(130520)
        val disposable = Observable.create<Bitmap> { emitter ->
            try {

                // get() blocks the subscribing thread until a 200x200 bitmap arrives, with corners
                // rounded by 100dp converted to pixels. Only ExecutionException becomes null here,
                // and any other exception goes to the outer catch.
                val bitmap: Bitmap? = try {
                    GlideHelper.withContext(context)
                        .asBitmap()
                        .load(LiveRoomState.liveModel?.creator?.profileImage)
                        .transform(RoundedCorners(DensityUtils.dpToPx(100f)))
                        .submit(200, 200)
                            .get()
                } catch (e: java.util.concurrent.ExecutionException) {
                    null
                }

                // Nothing is emitted once the subscriber has disposed, for example after detach.
                if (!emitter.isDisposed) {

                    // Falls back to a bundled image when the profile image could not be loaded
                    val bm = bitmap ?: BitmapFactory.decodeResource(resources, R.drawable.default_avatar)
                    if (bm != null) {
                        emitter.onNext(bm)
                        emitter.onComplete()
                    } else {
                        // decodeResource can return null, and that case reaches PkErrorLogger as
                        // an error.
                        emitter.onError(java.lang.Exception("bitmap is null"))
                    }
                }

            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }.compose(CacheTransformers.defaultTransformer())
                .subscribe({ bitmap ->
                    playSVGAAnimation(text, bitmap, LiveRoomState.hostNickname ?: "")
                }, PkErrorLogger.instance)
        // Tracked so that onDetachedFromWindow can cancel a pending avatar load.
        addDispose(disposable)
        AppMethodBeat.o(130520)

    }

    fun showVictoryAnim() {
        AppMethodBeat.i(130513)
        showResultAnimation("live_pk_victory.svga")
        AppMethodBeat.o(130513)
    }

    fun showTieAnim() {
        AppMethodBeat.i(130509)
        showResultAnimation("live_pk_tie.svga")
        AppMethodBeat.o(130509)
    }

    fun showLoseAnim() {
        AppMethodBeat.i(130517)
        showResultAnimation("live_pk_lose.svga")
        AppMethodBeat.o(130517)
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(130531)
        // Disposing before super means a pending avatar load no longer reaches the subscriber and
        // therefore never starts an animation.
        dispose()
        super.onDetachedFromWindow()
        AppMethodBeat.o(130531)

    }

}
