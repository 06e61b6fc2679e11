package com.lorrenia.framework.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.request.RequestOptions
import com.lorrenia.framework.App

/**
 * Small bitmap helpers for image loads: a tinted copy of an icon, and load options that show a
 * bitmap while the real image loads and when it fails.
 */
object RxBitmap {

    /** A copy of src drawn in color; null when there is no source bitmap. */
    @JvmStatic
    fun tint(src: Bitmap?, color: Int): Bitmap? = src?.let { BitmapUtils2.tintBitmap(it, color) }

    /** Glide options with the bitmap as placeholder and error image; none when it is null. */
    @JvmStatic
    fun placeholderOptions(placeholder: Bitmap?): RequestOptions {
        val options = RequestOptions()
        if (placeholder == null) return options
        val drawable = BitmapDrawable(App.INSTANCE.resources, placeholder)
        return options.placeholder(drawable).error(drawable)
    }
}
