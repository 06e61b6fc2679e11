package com.lorrenia.quasato.user.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.bumptech.glide.o.l.i_2

/**
 * Sets only the image and leaves visibility unchanged, unlike LevelImageTarget.
 */
class AnchorImageTarget(private val view: ImageView) : i_2<Bitmap>() {

    @SuppressLint("ResourceType")
    override fun d(resource: Bitmap, transition: com.bumptech.glide.o.m.d<in Bitmap>?) {
        val bitmapDrawable = BitmapDrawable(resource)
        view.setImageDrawable(bitmapDrawable)
    }
}
