/*
 * Glide bitmap transformation that redraws a bitmap with each corner rounded by its own radius,
 * onto a pooled ARGB_8888 bitmap the same size as the source. A string built from the four radii
 * is fed to the disk cache key. equals and hashCode compare the same radii, so Glide's memory
 * cache treats transformations with matching radii as interchangeable.
 */
package com.lorrenia.quasato.online.announcement

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.tencent.matrix.trace.core.AppMethodBeat

import java.security.MessageDigest

class RoundCornerTransformation(
        private val radiusTopLeft: Float = 0f,
        private val radiusTopRight: Float = 0f,
        private val radiusBottomRight: Float = 0f,
        private val radiusBottomLeft: Float = 0f
) : BitmapTransformation() {
    /**
     * Uses one radius for all four corners, so 8f gives a radius of 8 on each corner.
     */
    constructor(aAll: Float) : this(aAll, aAll, aAll, aAll)

    private val cacheKey: String
    private val cacheKeyBytes: ByteArray

    init {
        AppMethodBeat.i(120151)
        // The radii are joined in top-left, top-right, bottom-left, bottom-right order. Changing
        // this string changes every disk cache key, and results cached under the old keys are no
        // longer found.
        cacheKey = "com.example.kotlindiary.RoundCorner$radiusTopLeft$radiusTopRight$radiusBottomLeft$radiusBottomRight"
        cacheKeyBytes = cacheKey.toByteArray(Key.CHARSET)
        AppMethodBeat.o(120151)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        AppMethodBeat.i(120138)
        messageDigest.update(cacheKeyBytes)
        AppMethodBeat.o(120138)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        AppMethodBeat.i(120132)
        val width = toTransform.width
        val height = toTransform.height
        // The output keeps the source dimensions; outWidth and outHeight are not used.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Needed so the area outside the rounded path stays transparent instead of being treated
        // as opaque.
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        // The shader paints the source pixels wherever the path is filled. The rectangle matches
        // the source size, so clamping never stretches the edge pixels.
        paint.shader = BitmapShader(
                toTransform,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
        )
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Two radii (x, y) per corner, clockwise from the top left
        val radii = floatArrayOf(
                radiusTopLeft, radiusTopLeft,
                radiusTopRight, radiusTopRight,
                radiusBottomRight, radiusBottomRight,
                radiusBottomLeft, radiusBottomLeft
        )
        Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }.also { canvas.drawPath(it, paint) }
        AppMethodBeat.o(120132)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundCornerTransformation
                && radiusTopLeft == other.radiusTopLeft
                && radiusTopRight == other.radiusTopRight
                && radiusBottomLeft == other.radiusBottomLeft
                && radiusBottomRight == other.radiusBottomRight
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(120135)
        // The sum wraps on Int overflow. Equal instances share the same cache key and radii, so
        // their hash codes agree with equals.
        val result = cacheKey.hashCode()
                .plus(java.lang.Float.floatToIntBits(radiusTopLeft))
                .plus(java.lang.Float.floatToIntBits(radiusTopRight))
                .plus(java.lang.Float.floatToIntBits(radiusBottomLeft))
                .plus(java.lang.Float.floatToIntBits(radiusBottomRight))
        AppMethodBeat.o(120135)
        return result
    }

}
