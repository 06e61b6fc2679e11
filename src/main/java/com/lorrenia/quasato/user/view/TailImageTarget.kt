/*
 * Glide target that puts a loaded bitmap into an ImageView; ProfileUserNameView uses it for the
 * icon inside the layout_tail_light pill.
 */
package com.lorrenia.quasato.user.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class TailImageTarget(private val view: ImageView) : SimpleTarget<Bitmap>() {

    @SuppressLint("ResourceType")
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Unlike AnchorImageTarget, this drawable is built without the view's Resources, so its
        // density does not come from the display.
        val bitmapDrawable = BitmapDrawable(resource)
        view.setImageDrawable(bitmapDrawable)
    }
}
