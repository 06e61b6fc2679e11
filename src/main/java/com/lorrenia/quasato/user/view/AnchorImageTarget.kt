/*
 * Glide target that shows a loaded bitmap in an ImageView by wrapping it in a BitmapDrawable built
 * with the view's Resources.
 */
package com.lorrenia.quasato.user.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class AnchorImageTarget(private val view: ImageView) : SimpleTarget<Bitmap>() {

    @SuppressLint("ResourceType")
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Passing the view's Resources lets the drawable take its target density from the display.
        val bitmapDrawable = BitmapDrawable(view.resources, resource)
        view.setImageDrawable(bitmapDrawable)
    }
}
