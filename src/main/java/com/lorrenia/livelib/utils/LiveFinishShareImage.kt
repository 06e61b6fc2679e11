/*
 * Builds a 600x600 share image for a finished live session and can write it to a JPEG file.
 * createShareImage loads the avatar and cover through Glide on the io scheduler and substitutes
 * fallbacks when a load fails. It zips both images into the caller's bean, and renderShareBitmap
 * then draws the cover, a mask, the avatar, four stat blocks, divider bars, a logo and the user
 * id. The bean is shared state: the zip fills its bitmap fields and rendering clears them.
 * saveBitmapToFile is a separate step the caller runs on the finished bitmap.
 */
package com.lorrenia.livelib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint

import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.lorrenia.common.view.avatar.CircleBorderTransformation
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveFinishShareImgBean
import com.lorrenia.quasato.user.UserManager2

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Side length in pixels of the output and of the cover load; every hard-coded coordinate below
 * assumes 600.
 */
private val shareBitmapSize = 600

/**
 * Used both as the avatar load size and as the drawn square; with left 224 the avatar spans x
 * 224..374.
 */
private val shareAvatarSize = 150

/**
 * Fill colour of the fallback cover made by createBackgroundBitmap.
 */
private val shareBitmapBg = Color.parseColor("#9197A3")

/**
 * The avatar spans y 100..250.
 */
private val shareAvatarTopPadding = 100

private val shareFontSpacingMult = 1.2.toFloat()

object LiveFinishShareImage {
    // Uses StaticLayout.Builder on API 23 and up and the older constructor below that. Both paths
    // set a 1.2 multiplier, no extra spacing and includePad true, so text lays out the same on
    // either path. Callers pass the measured text width rounded up, so each string fits on one
    // line.
    private fun buildStaticLayout(value: String, paint: TextPaint, width: Int, alignment: Layout.Alignment): StaticLayout =
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M))
                StaticLayout.Builder.obtain(value, 0, value.length, paint, width)
                        .setAlignment(alignment)
                        .setLineSpacing(0f, shareFontSpacingMult)
                        .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                        .setIncludePad(true)
                        .setEllipsizedWidth(0)
                        .setEllipsize(null)
                        .build()
            else
                StaticLayout(value, paint, width, alignment, shareFontSpacingMult, 0f, true)

    // Throws IllegalArgumentException when a bitmap or the info model is missing; inside
    // createShareImage's map this reaches subscribers as onError. The draw order matters: the
    // cover, then the mask over the whole square, then the avatar, so the avatar is not dimmed.
    private fun renderShareBitmap(bean: LiveFinishShareImgBean): Bitmap {
        val coverWidth = shareBitmapSize
        val coverBitmap = bean.coverBitmap ?: throw IllegalArgumentException("coverBitmap is null")
        val avatarBitmap = bean.avatarBitmap ?: throw IllegalArgumentException("avatarBitmap is null")
        val model = bean.infoModel ?: throw IllegalArgumentException("LiveFinishInfoModel is null")
        val compositeBitmap = Bitmap.createBitmap(coverWidth, coverWidth, Bitmap.Config.ARGB_8888)
        val maskBounds = Rect(0, 0, coverWidth, coverWidth)
        val paint = Paint()
                .also { paint ->
                    paint.isAntiAlias = true
                    paint.isFilterBitmap = true
                }
        Canvas(compositeBitmap).run {
            // A null source rect scales the whole cover into the 600x600 square.
            drawBitmap(coverBitmap, null, maskBounds, paint)
            paint.color = ResourceUtils.getColor(R.color.live_share_mask)
            drawRect(maskBounds, paint)
            // drawBitmap uses the paint's alpha, so resetting to opaque white keeps any alpha in
            // the mask colour from fading the avatar.
            paint.color = Color.WHITE
            drawBitmap(avatarBitmap, null, Rect(
                    224,
                    shareAvatarTopPadding,
                    224 + shareAvatarSize,
                    shareAvatarTopPadding + shareAvatarSize),
                    paint)

            // After this, a second render with the same bean throws, because both bitmap fields
            // are now null.
            bean.coverBitmap = null
            bean.avatarBitmap = null

            paint.color = Color.parseColor("#66ffffff")
            // A 3px by 30px vertical bar centred near x 300, between the two stat columns,
            // spanning y 333.6..363.6.
            val crossBounds = RectF(298.2f, 333.6f, 301.2f, 363.6f)
            drawRect(crossBounds, paint)

            // Moves the bar to y 440.4..470.4, by the same 106.8 step used for the second stat
            // row.
            crossBounds.offset(0f, 106.8f)

            drawRect(crossBounds, paint)

            // Each box is 206.4 wide, so the left column spans 93.6..300 and the right 300..506.4,
            // mirrored about x 300.
            val labelBox = RectF(93.6f, 300f, 300f, 396f)
            drawLabelledText(ResourceUtils.getString(R.string.live_time), model.time, this, labelBox)
            labelBox.offsetTo(300f, 300f)
            drawLabelledText(ResourceUtils.getString(R.string.live_finish_coins), model.star.toString(), this, labelBox)
            labelBox.offsetTo(93.6f, 406.8f)
            drawLabelledText(ResourceUtils.getString(R.string.live_viewer0), model.viewer.toString(), this, labelBox)
            labelBox.offsetTo(300f, 406.8f)
            drawLabelledText(ResourceUtils.getString(R.string.live_new_followers), model.newFollowers.toString(), this, labelBox)

            drawUserIdLabel(maskBounds, this)
        }
        return compositeBitmap
    }

    @JvmStatic
    fun createShareImage(ctx: Context, bean: LiveFinishShareImgBean): Observable<Bitmap> {
        val avatarUrl = bean.avatarUrl ?: throw IllegalArgumentException("avatarUrl is null")
        val backgroundUrl = bean.coverUrl ?: throw IllegalArgumentException("coverUrl is null")

        val avatarReq = loadBitmap(ctx, avatarUrl, shareAvatarSize,
                CenterCrop(),
                CircleBorderTransformation(Color.WHITE, 3f))
        val coverReq = loadBitmap(ctx, backgroundUrl, shareBitmapSize, CenterCrop())

        // Failed loads fall back to a default avatar and a plain background
        return Observable.zip(
                avatarReq.onErrorReturnItem(ResourceUtils.getBitmap(R.drawable.live_share_default_avatar)),
                coverReq.onErrorReturnItem(createBackgroundBitmap()),
                BiFunction<Bitmap, Bitmap, LiveFinishShareImgBean> { avatar, bg ->
                    bean.avatarBitmap = avatar
                    bean.coverBitmap = bg
                    bean
                })
                .map { t -> renderShareBitmap(t) }
    }

    // Glide's submit().get() blocks, so this must not run on the main thread; in createShareImage
    // it runs on the io scheduler. The 216x48 logo is drawn at its requested size, 10px from the
    // top and right edges.
    private fun drawUserIdLabel(bounds: Rect, canvas: Canvas) {
        val avatarLabelBitmap = GlideHelper.withContext(App.INSTANCE)
                .asBitmap()
                .withResourceId(R.drawable.live_share_logo)
                .submit(216, 48)
                .get()
        canvas.drawBitmap(avatarLabelBitmap, null,
                Rect(374, 10, 590, 58),
                null)
        canvas.save()
        canvas.restore()
        // With no current user the template yields "id: null".
        val idText = "id: ${UserManager2.getCurrentUser()?.sid}"
        val color = ResourceUtils.getColor(R.color.live_share_id_text)
        // x is a right anchor: the text is drawn at x minus its width, so it ends at 575; the
        // baseline at 70 sits just below the logo's bottom at 58.
        val x = bounds.right - 25.0f
        val y = 70f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                .also { paint ->
                    paint.color = color
                    paint.textSize = 20.0f
                    paint.setShadowLayer(1.0f, 1.0f, 1.0f, ResourceUtils.getColor(R.color.live_share_id_shadow))
                }
        // Shadows the parameter; from here on, bounds is the measured text rectangle.
        val bounds = Rect()
        paint.getTextBounds(idText, 0, idText.length, bounds)
        canvas.drawText(idText, x - bounds.width(), y, paint)
        canvas.save()
        canvas.restore()
    }

    // Draws a bold 40px value with a 20px label below it, each centred in rect, at offsets 8.4 and
    // 64.8 from the top. One TextPaint serves both, so the label keeps the white colour.
    private fun drawLabelledText(label: String, value: String, canvas: Canvas, rect: RectF) {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        val valueW = paint.apply {
            textSize = 40.0f
            color = Color.WHITE
            typeface = Typeface.DEFAULT_BOLD
        }.measureText(value)
        buildStaticLayout(value, paint, Math.ceil(valueW.toDouble()).toInt(), Layout.Alignment.ALIGN_NORMAL)
                .also {
                    canvas.save()
                    // Centring example: a box 206.4 wide and a value 60 wide give an x of
                    // rect.left + 73.2.
                    canvas.translate(rect.left + ((rect.width() - valueW) / 2f), rect.top + 8.4f)
                    it.draw(canvas)
                    canvas.restore()
                }
        val labelW = paint.apply {
            textSize = 20.0f
            // 80% opacity; it is set after the value is drawn and does not touch the inherited
            // white.
            alpha = 204
            typeface = Typeface.DEFAULT
        }.measureText(label)
        buildStaticLayout(label, paint, Math.ceil(labelW.toDouble()).toInt(), Layout.Alignment.ALIGN_NORMAL).
                also {
                    canvas.save()
                    canvas.translate(
                            rect.left + ((rect.width() - labelW) / 2f),
                            rect.top + 64.8f)
                    it.draw(canvas)
                    canvas.restore()
                }
    }

    // Wraps Glide's blocking submit().get() in Observable.create and subscribes on io. A throwing
    // get reaches the subscriber as onError. A null result becomes a NullPointerException unless
    // the subscriber is disposed. At most one bitmap is emitted.
    private fun loadBitmap(_context: Context, url: String, width: Int, vararg transformations: Transformation<Bitmap>): Observable<Bitmap> =
            Observable.create<Bitmap> { e ->
                GlideHelper.withContext(_context)
                        .asBitmap()
                        .withUrl(url)
                        .withOverrideSize(width)
                        .withDeprecatedTransformations(*transformations)
                        .submit()
                        .get()
                        .let {
                            if (it != null) {
                                e.onNext(it)
                                e.onComplete()
                            } else if (!e.isDisposed) {
                                e.onError(NullPointerException("load bitmap $url failed"))
                            }
                        }
            }
                    .subscribeOn(Schedulers.io())

    // Fallback cover: a 600x600 bitmap filled with shareBitmapBg.
    private fun createBackgroundBitmap() =
            Bitmap.createBitmap(shareBitmapSize, shareBitmapSize, Bitmap.Config.ARGB_8888).also { it.eraseColor(shareBitmapBg) }

    @Throws(IOException::class)
    private fun createTempImageFile(context: Context): File {
        // File.createTempFile adds random characters after this prefix, so two calls in the same
        // second still get distinct names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(Date())
        val imageFileName = ".live_data_${timeStamp}_"
        // Uses an image folder under the external cache dir, which FileUtils.createDirectory is
        // called to create.
        val storageDir = File(
                "${context.externalCacheDir?.absolutePath}${File.separator}image")
        FileUtils.createDirectory(storageDir)
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        )
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmapToFile(ctx: Context, bitmap: Bitmap): File {
        // Writes the bitmap as JPEG at quality 100 into a new temp file.
        val shareFile = createTempImageFile(ctx)
        FileOutputStream(shareFile).run {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
            close()
        }
        // The bitmap goes to BitmapUtils2.recycleBitmap after writing, so callers should not draw
        // or reuse it afterwards.
        BitmapUtils2.recycleBitmap(bitmap)
        return shareFile
    }
}
