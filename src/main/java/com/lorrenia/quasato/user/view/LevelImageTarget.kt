/*
 * Glide target that makes an image view visible once its bitmap arrives, then sets the bitmap as a
 * BitmapDrawable built with the view's Resources.
 */
package com.lorrenia.quasato.user.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class LevelImageTarget(private val view: AppCompatImageView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Until this runs, the view keeps whatever visibility it already had, so it appears only
        // once it has content.
        view.visibility = View.VISIBLE
        view.setImageDrawable(BitmapDrawable(view.resources, resource))
    }
}
