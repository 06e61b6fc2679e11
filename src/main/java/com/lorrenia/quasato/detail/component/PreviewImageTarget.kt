/*
 * Glide target that switches a retry layout and a loading spinner to match the state of an image
 * load. Load start hides the retry layout and shows a running spinner, failure shows the retry
 * layout and stops and hides the spinner, and success hides both. The image itself goes into the
 * view passed to the superclass.
 */
package com.lorrenia.quasato.detail.component

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.photoalbum.internal.view.ImageViewTouch

class PreviewImageTarget(
        private val layout: LinearLayout,
        private val loading: STLoadingView, imageView: ImageViewTouch, touch: ImageView) : DrawableImageViewTarget(touch) {

    /**
     * The superclass call puts the placeholder drawable in the view before the overlays are
     * switched.
     */
    override fun onLoadStarted(drawable: Drawable?) {
        super.onLoadStarted(drawable)
        layout.visibility = View.GONE
        loading.startLoading()
        loading.visibility = View.VISIBLE
    }

    override fun onLoadFailed(drawable: Drawable?) {
        super.onLoadFailed(drawable)
        layout.visibility = View.VISIBLE
        loading.stopLoading()
        loading.visibility = View.GONE
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        showResource(resource, transition)
    }

    /**
     * Can also be called directly with a drawable. It goes through the superclass so the drawable
     * is set with the given transition, then both overlays are hidden.
     */
    fun showResource(drawable: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(drawable, transition)
        layout.visibility = View.GONE
        loading.stopLoading()
        loading.visibility = View.GONE
    }
}
