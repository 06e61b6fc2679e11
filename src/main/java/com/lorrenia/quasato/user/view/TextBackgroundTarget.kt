/*
 * Glide target that sets a loaded bitmap as a text view's background, so the image fills the
 * view's bounds behind the text; createTailLightText uses it for the tail-light icon.
 */
package com.lorrenia.quasato.user.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class TextBackgroundTarget(private val view: AppCompatTextView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        view.setBackgroundDrawable(BitmapDrawable(resource))
    }
}
