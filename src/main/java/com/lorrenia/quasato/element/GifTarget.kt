/*
 * Glide target that shows the loaded drawable in the ImageView; a GIF is instead parked stopped
 * with a single loop in the owner's gifs map, under that map's lock, and the element is asked to
 * schedule a label visibility reset.
 */
package com.lorrenia.quasato.element

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.quasato.general.bean.tweet.ImageRespBean

class GifTarget(view: ImageView, private val owner: ImagesElement.ImageBridger,
        bean: ImageRespBean, private val position: Int,
        holder: ImagesElement.ViewHolder) : DrawableImageViewTarget(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        applyResource(resource, transition)
    }

    private fun applyResource(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        if (resource is GifDrawable) {
            // Stopped so it does not play on arrival; it plays once, only when something later
            // calls start.
            resource.stop()
            resource.setLoopCount(1)
            synchronized(owner.element.gifs) {
                owner.element.gifs.put(position, resource)
                owner.element.scheduleResetVisibility()
            }
        }
    }
}
