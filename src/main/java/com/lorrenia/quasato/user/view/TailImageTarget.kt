package com.lorrenia.quasato.user.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.bumptech.glide.o.l.i_2

/**
 * Sets the bitmap on the chip's icon and leaves the icon's visibility as it is.
 */
class TailImageTarget(private val view: ImageView) : i_2<Bitmap>() {

    @SuppressLint("ResourceType")
    override fun d(resource: Bitmap, transition: com.bumptech.glide.o.m.d<in Bitmap>?) {
        val bitmapDrawable = BitmapDrawable(resource)
        view.setImageDrawable(bitmapDrawable)
    }
}
