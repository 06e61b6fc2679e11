package com.lorrenia.ktvlib.binder.feed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.framework.App
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.ktvlib.R

/**
 * Keeps the holder so the flag background can be set on the holder's own roomFlagText.
 */
class RoomFlagTarget(private val imageUrl: String?, private val holder: NewPartyFeedRoomBinder.ViewHolder, context: Context, view: View) : NinePatchTarget(context, view) {
    /**
     * Requests the image again with a disk cache strategy and sets the default flag background.
     *
     * @param drawable the drawable passed by the target
     */
    override fun applyBackground(drawable: Drawable) {
        // Set before super.applyBackground, so the loaded image replaces R0 on roomFlagText.
        holder.roomFlagText.setBackgroundResource(R.drawable.R0)
        super.applyBackground(drawable)
        // The second request uses the application context, so it is not tied to the item view's
        // lifecycle.
        GlideApp.with(App.INSTANCE).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).preload()
    }
}
