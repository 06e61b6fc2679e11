package com.lorrenia.chatlib.utils

import android.graphics.BitmapFactory
import android.graphics.Rect
import com.lorrenia.framework.utils.ResourceUtils

/**
 * Sizes of chat bubbles: images keep their aspect ratio inside a box of at most 150 x 150 dp (at
 * least 60 dp on the short side), and voice bubbles grow with the clip's length.
 */
object ChatViewSizeUtils {
    private const val MAX_IMAGE_DP = 150
    private const val MIN_IMAGE_DP = 60
    private const val MIN_VOICE_DP = 70
    private const val MAX_VOICE_DP = 200
    private const val MAX_VOICE_SECONDS = 60

    /**
     * The bubble for an image of this pixel size; a zero or negative side gives the largest square.
     */
    @JvmStatic
    fun getImageRect(width: Int, height: Int): Rect {
        val max = ResourceUtils.dp2px(MAX_IMAGE_DP)
        val min = ResourceUtils.dp2px(MIN_IMAGE_DP)
        if (width <= 0 || height <= 0) return Rect(0, 0, max, max)
        val w: Int
        val h: Int
        if (width >= height) {
            w = max
            h = (max.toLong() * height / width).toInt().coerceAtLeast(min)
        } else {
            h = max
            w = (max.toLong() * width / height).toInt().coerceAtLeast(min)
        }
        return Rect(0, 0, w, h)
    }

    /**
     * The bubble for the image file at path (only its bounds are read).
     */
    @JvmStatic
    fun getImageRect(path: String?): Rect {
        if (path.isNullOrEmpty()) return getImageRect(0, 0)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return getImageRect(options.outWidth, options.outHeight)
    }

    /**
     * Like getImageRect(path); a "file://" prefix is allowed.
     */
    @JvmStatic
    fun getLocalImageRect(path: String?): Rect = getImageRect(path?.removePrefix("file://"))

    /**
     * Bubble width for a clip of this length in milliseconds.
     */
    @JvmStatic
    fun getVoiceWidth(durationMs: Long): Int {
        val seconds = (durationMs / 1000).toInt().coerceIn(0, MAX_VOICE_SECONDS)
        val dp = MIN_VOICE_DP + (MAX_VOICE_DP - MIN_VOICE_DP) * seconds / MAX_VOICE_SECONDS
        return ResourceUtils.dp2px(dp)
    }

    @JvmStatic
    fun voiceWidthFor(durationMs: Long): Int = getVoiceWidth(durationMs)
}
