/*
 * Takes the room-level icon that Glide loads for one lobby row and shows it in that row's level
 * view, sized to match the row's title text.
 */
package com.lorrenia.ktvlib.binder

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class LevelDrawableTarget(private val holder: LobbyRoomBinder.ViewHolder) : SimpleTarget<Drawable>() {

    // Sizes the level icon relative to the title text before showing it
    override fun onResourceReady(levelDrawable: Drawable, transition: Transition<in Drawable>?) {
        // textSize is in pixels, so a 30px title gives a 42px square icon.
        val size = (holder.title.textSize * 1.4).toInt()
        levelDrawable.setBounds(0,0, size,size)
        holder.roomLevel.layoutParams = holder.roomLevel.layoutParams.apply { width = size; height = size }
        holder.roomLevel.setImageDrawable(levelDrawable)
        holder.roomLevel.visibility = View.VISIBLE
    }
}
