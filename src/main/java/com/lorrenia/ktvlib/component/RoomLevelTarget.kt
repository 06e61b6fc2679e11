package com.lorrenia.ktvlib.component

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.o.l.i
import com.bumptech.glide.o.m.d

// Shows the loaded level badge as the background of the row's room level view.
class RoomLevelTarget(private val holder: PartySingleRowComponent.ViewHolder) : i<Drawable>() {

    override fun d(resource: Drawable, transition: d<in Drawable>?) {
        showRoomLevel(resource, transition)
    }

    fun showRoomLevel(resource: Drawable, transition: d<in Drawable>?) {
        // As a background, the badge is stretched to the view's bounds. The transition is not
        // applied.
        holder.roomLevel.background = resource
        holder.roomLevel.visibility = View.VISIBLE
    }
}
