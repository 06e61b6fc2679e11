package com.lorrenia.quasato.user.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.o.l.i_2

/**
 * Forces the view visible when the bitmap arrives, then sets the image.
 */
class LevelImageTarget(private val view: AppCompatImageView) : i_2<Bitmap>() {
    override fun d(resource: Bitmap, transition: com.bumptech.glide.o.m.d<in Bitmap>?) {
        view.visibility = View.VISIBLE
        view.setImageDrawable(BitmapDrawable(resource))
    }
}
