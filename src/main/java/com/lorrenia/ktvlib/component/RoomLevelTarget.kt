package com.lorrenia.ktvlib.component

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
// Shows the loaded level badge as the background of the row's room level view.
class RoomLevelTarget(private val holder: PartySingleRowComponent.ViewHolder) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        showRoomLevel(resource, transition)
    }

    fun showRoomLevel(resource: Drawable, transition: Transition<in Drawable>?) {
        // As a background, the badge is stretched to the view's bounds. The transition is not
        // applied.
        holder.roomLevel.background = resource
        holder.roomLevel.visibility = View.VISIBLE
    }
}
