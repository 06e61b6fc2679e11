/*
 * Glide target that puts a loaded room-level badge into a row's roomLevel view and makes that view
 * visible.
 */
package com.lorrenia.ktvlib.binder

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
class RoomLevelTarget(private val holder: RoomBigBinder.ViewHolder) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The badge side is 1.4 times the title text size in pixels, truncated. A 20px title gives
        // 28, which is used for both the drawable bounds and the view size.
        val size = (holder.title.textSize * 1.4).toInt()
        resource.setBounds(0, 0, size, size)
        holder.roomLevel.layoutParams = holder.roomLevel.layoutParams.apply { width = size; height = size }
        holder.roomLevel.setImageDrawable(resource)
        holder.roomLevel.visibility = View.VISIBLE

    }
}
