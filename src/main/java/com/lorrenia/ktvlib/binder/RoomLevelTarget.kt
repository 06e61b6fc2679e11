package com.lorrenia.ktvlib.binder

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.o.l.i_2
import com.bumptech.glide.o.m.d

class RoomLevelTarget(private val holder: RoomBigBinder.ViewHolder) : i_2<Drawable>() {
    override fun d(resource: Drawable, transition: d<in Drawable>?) {
        // Sizes the icon from the title text, so 20px text gives 28px square bounds.
        val size = (holder.title.textSize * 1.4).toInt()
        resource.setBounds(0, 0, size, size)
        holder.roomLevel.setImageDrawable(resource)
        holder.roomLevel.visibility = View.VISIBLE

    }
}
