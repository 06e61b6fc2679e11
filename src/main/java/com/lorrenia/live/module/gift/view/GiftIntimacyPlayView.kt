/*
 * Plays an intimacy gift effect in two layers: a video from the gift's local file and, once that
 * video starts, an SVGA animation that carries both users' avatars, their names and the intimacy
 * level. playGiftIntimacy drives the flow. The video's onStart loads both avatars through a
 * blocking Glide call, then downloads the SVGA chosen by relationship type and binds the bitmaps
 * and text into it. The view stays invisible until it is played and is hidden again when the video
 * finishes or fails. Pending avatar loads are held in subs, which is disposed when the view leaves
 * the window.
 */
package com.lorrenia.live.module.gift.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.WorkerThread
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.R
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.model.GiftReceiveInfo
import com.lorrenia.live.widget.video.MovieAnimView
import com.lorrenia.quasato.user.model.BaseUserModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable

/**
 * 亲密度礼物的特效播放View：先播放礼物视频，开始后加载双方头像并播放亲密关系的SVGA特效
 */
class GiftIntimacyPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var svgaView: SVGAImageView
    var movieAnimView: MovieAnimView

    /**
     * Holds in-flight avatar loads. It is null until the first load and is recreated after
     * disposal.
     */
    var subs: CompositeDisposable? = null

    init {
        // Hidden, but still laid out, until playGiftIntimacy shows it.
        isInvisible = true
        View.inflate(context, R.layout.view_gift_intimacy_play, this)

        svgaView = findViewById(R.id.svg_view)
        movieAnimView = findViewById(R.id.play_big_gift_video)
    }

    /**
     * Cuts source so it fits lengthInPx when drawn at textSize and appends "...". Empty text, or a
     * non-positive size or width, returns source unchanged. breakText counts the leading
     * characters that fit, so a name measuring 600px against 450px is cut at the last character
     * that still fits, and removeBrokenTail then trims the cut string. If measuring throws, the
     * method keeps only defaultStringLength characters instead.
     */
    private fun ellipsize(source: String, textSize: Float, lengthInPx: Int, defaultStringLength: Int): String {
        var result = source
        if (!TextUtils.isEmpty(source) && textSize > 0 && lengthInPx > 0) {
            try {
                val textPaint = Paint()
                textPaint.textSize = textSize
                val rect = android.graphics.Rect()
                textPaint.getTextBounds(source, 0, source.length, rect)
                if (rect.width() > lengthInPx) {
                    var count = textPaint.breakText(source, true, lengthInPx.toFloat(), null)
                    if (count > source.length) {
                        count = source.length
                    }
                    // A count equal to the length means the whole text fits, so nothing is cut.
                    if (count != source.length) {
                        result = StringUtils.removeBrokenTail(source.subSequence(0, count).toString()) + "..."
                    }
                }
            } catch (ex: Exception) {
                if (source.length > defaultStringLength) {
                    result = StringUtils.removeBrokenTail(source.subSequence(0, defaultStringLength).toString()) + "..."
                }
            }
        }

        return result
    }

    /**
     * Maps the relationship type to an SVGA asset under intimacy/. A 0 and any unlisted value fall
     * through to the confidant file.
     */
    private fun getIntimacySvgaPath(intimacyType: Int): String {
        return when (intimacyType) {
            1 -> "intimacy" + "/intimacy_couple.svga"
            2 -> "intimacy" + "/intimacy_bestie.svga"
            3 -> "intimacy" + "/intimacy_buddy.svga"
            else -> {
                "intimacy" + "/intimacy_confidant.svga"
            }
        }
    }

    /**
     * Does nothing unless both users and the receive info are present. subs is created when
     * missing or disposed and then reused, so onDetachedFromWindow can dispose of every load still pending.
     */
    private fun loadIntimacyAvatars(fromUser: BaseUserModel?, toUser: BaseUserModel?, info: GiftReceiveInfo?) {
        if (fromUser == null || toUser == null || info == null) {
            return
        }
        if (subs == null || subs?.isDisposed == true) {
            subs = CompositeDisposable()
        }

        subs?.add(Observable.create<Pair<Bitmap, Bitmap>> {
            try {
                val fromBitmap: Bitmap = loadAvatarBitmap(fromUser.avatar)
                val toBitmap: Bitmap = loadAvatarBitmap(toUser.avatar)
                val avatars = Pair(fromBitmap, toBitmap)
                // Skips emitting when the subscriber is already disposed, such as after the view
                // was detached.
                if (!it.isDisposed) {
                    it.onNext(avatars)
                    it.onComplete()
                }
            } catch (ex: Exception) {
                // A failed load reaches the empty error consumer, so no SVGA is played.
                it.onError(ex)
            }
        }
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(Consumer<Pair<Bitmap, Bitmap>> {
                // Missing intimacy info sets both values to 0, which picks the fallback SVGA and
                // shows level 0.
                val relationship = info.intimacyUserInfo?.relationShip ?: 0
                val intimacyLevel = info.intimacyUserInfo?.intimacyLevel ?: 0
                playIntimacySvga(
                    fromUser = fromUser,
                    toUser = toUser,
                    avatarBitmaps = it,
                    intimacyType = relationship,
                    level = intimacyLevel
                )
            },
                Consumer<Throwable> { }
            )
        )
    }

    /**
     * Blocks on Glide's future for a 200x200 round-cornered bitmap, so it must run off the main
     * thread. A load failure or a null result falls back to the bundled default avatar.
     */
    @WorkerThread
    fun loadAvatarBitmap(url: String?): Bitmap {
        var defaultBitmap: Bitmap? = try {
            GlideHelper.withContext(App.INSTANCE).asBitmap().load(url)
                .transform(RoundedCorners(DensityUtils.dpToPx(100f))).submit(200, 200).get()
        } catch (ex: Exception) {
            null
        }
        if (defaultBitmap == null) {
            defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_default_avatar)
        }
        return defaultBitmap
    }

    private fun playIntimacySvga(
        fromUser: BaseUserModel,
        toUser: BaseUserModel,
        avatarBitmaps: Pair<Bitmap, Bitmap>,
        intimacyType: Int,
        level: Int
    ) {
        // The SVGA is fetched only after both avatars exist, because the dynamic entity needs them
        // when the drawable is built. A parse error leaves the SVGA hidden.
        SvgaDownloader.loadFromUrl(getIntimacySvgaPath(intimacyType), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // 定义svga的映射值， bindingKeys，前两个index是用户头像，第3个index是奖牌层级，后两个是亲密度用户名字
                val dynamicEntity = SVGADynamicEntity()
                val bindingKeys: ArrayList<String> = arrayListOf("img_15", "img_16", "img_17", "img_18", "img_19")
                dynamicEntity.setDynamicImage(avatarBitmaps.first, bindingKeys[0])
                dynamicEntity.setDynamicImage(avatarBitmaps.second, bindingKeys[1])
                val drawable = SVGADrawable(videoItem, dynamicEntity)
                // 亲密度等级
                val numPaint =
                    TextPaint().apply {
                        textSize = 40f
                        typeface = Typeface.DEFAULT_BOLD
                        isFakeBoldText = true
                        setARGB(255, 255, 255, 255)
                    }
                dynamicEntity.setDynamicText(level.toString(), numPaint, bindingKeys[2])

                // 用户昵称
                val namePaint = TextPaint().apply {
                    textSize = 30f
                    isFakeBoldText = true
                    setARGB(255, 255, 255, 255)
                }
                // Names are cut to 450px at the same 30f size that namePaint uses, or to 20
                // characters if measuring fails.
                val fromUserName = ellipsize(fromUser.stageName ?: "", 30f, 450, 20)
                val toUserName = ellipsize(toUser.stageName ?: "", 30f, 450, 20)
                dynamicEntity.setDynamicText(fromUserName, namePaint, bindingKeys[3])
                dynamicEntity.setDynamicText(toUserName, namePaint, bindingKeys[4])
                // 设置svga的属性
                svgaView.clearsAfterStop = true
                svgaView.setImageDrawable(drawable)
                svgaView.startAnimation()
                svgaView.isVisible = true
            }

            override fun onError() {
            }
        })
    }

    /**
     * Stops the SVGA and hides it along with this whole view. The video view is not touched here.
     */
    private fun hideAll() {
        svgaView.stopAnimation()
        svgaView.isInvisible = true

        isInvisible = true
    }

    /**
     * Shows this view and plays the gift's local video, wrapping callback so the overlay work runs
     * before each event is forwarded. A missing path becomes an empty string passed to
     * MovieAnimView.
     */
    fun playGiftIntimacy(playModel: GiftPlayModel, callback: MovieAnimView.Callback) {
        isVisible = true
        val mp4FilePath = playModel.gift?.localFilePath ?: ""
        movieAnimView.play(mp4FilePath, object : MovieAnimView.Callback {
            override fun onStart() {
                // Avatar loading starts with the video so the SVGA appears over it while it plays.
                loadIntimacyAvatars(playModel.fromUser, playModel.toUser, playModel.gift.giftReceiveInfo)
                callback.onStart()
            }

            override fun onError(e: Throwable) {
                hideAll()
                callback.onError(e)
            }

            override fun onFinish() {
                hideAll()
                callback.onFinish()
            }

            // Only forwards the event. Hiding is left to onFinish and onError.
            override fun onSuccess() {
                callback.onSuccess()
            }
        })
    }


    /**
     * Disposing subs drops avatar loads not yet delivered, so a detached view does not start an
     * SVGA.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        subs?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
