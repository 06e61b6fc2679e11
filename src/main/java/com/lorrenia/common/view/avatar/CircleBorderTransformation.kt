/*
 * Glide bitmap transformation that circle-crops an image and, for a positive borderWidth, draws a
 * colored ring around it. transform crops first, then hands the crop to drawCircleBorder, which
 * copies it onto a larger canvas and strokes the ring. equals, hashCode and the disk cache key all
 * come from color and borderWidth, so Glide treats two instances with equal settings as the same
 * transformation.
 */
package com.lorrenia.common.view.avatar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the bitmap with TransformationUtils.circleCrop and, when borderWidth is positive, adds a
 * ring of the given color around it. Color and width are both part of the cache key.
 */
class CircleBorderTransformation(val color: Int, val borderWidth: Float) : BitmapTransformation() {
    /**
     * The key string and its bytes are each built once, on first use; keyBytesLazy reads keyLazy,
     * so both reflect the constructor values.
     */
    private val keyLazy = lazy { cacheKeyString() }
    private val keyBytesLazy = lazy { keyBytes() }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, width: Int, height: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, width, height)
        if (borderWidth <= 0) {
            return circle
        }
        return drawCircleBorder(circle, borderWidth, color)
    }

    @Suppress("LocalVariableName")
    protected fun drawCircleBorder(srcBitmap: Bitmap, borderWidth: Float, color: Int): Bitmap {
        // The output side is the source side plus one border on each side, truncated to Int; e.g.
        // a 100px crop with borderWidth 4 gives a 108px bitmap.
        val SIZE = (srcBitmap.width + 2 * borderWidth).toInt()
        val dstBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dstBitmap)
        // Offsetting by borderWidth on both axes centers the crop in the larger bitmap.
        canvas.drawBitmap(srcBitmap, borderWidth, borderWidth, null)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val borderPaint = Paint()
        borderPaint.color = color
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
        borderPaint.isAntiAlias = true
        // The stroke straddles the path, so the radius is half the side minus half the stroke;
        // with side 108 and width 4 the ring spans radius 50 to 54, just outside the cropped
        // circle.
        canvas.drawCircle(canvas.width / 2.toFloat(), canvas.width / 2.toFloat(), canvas.width / 2 - borderWidth / 2, borderPaint)
        // srcBitmap is recycled here, so it must not be used after this call.
        srcBitmap.recycle()
        return dstBitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is CircleBorderTransformation && other.color == color && other.borderWidth == borderWidth
    }

    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    private val cacheKey: String
        get() = keyLazy.value

    private val cacheKeyBytes: ByteArray
        get() = keyBytesLazy.value

    /**
     * Changing any part of this string, including the literal suffix, changes the disk cache key
     * for every result.
     */
    private fun cacheKeyString(): String = "${javaClass.name}.1 $color $borderWidth"

    private fun keyBytes(): ByteArray = cacheKey.toByteArray(Key.CHARSET)
}
