package com.lorrenia.quasato.user.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.o.l.i_2

/**
 * The bitmap becomes the text view's background and is stretched to the view's fixed size.
 */
class TextBackgroundTarget(private val view: AppCompatTextView) : i_2<Bitmap>() {
    override fun d(resource: Bitmap, transition: com.bumptech.glide.o.m.d<in Bitmap>?) {
        view.setBackgroundDrawable(BitmapDrawable(resource))
    }
}
