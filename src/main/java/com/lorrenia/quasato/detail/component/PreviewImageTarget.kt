package com.lorrenia.quasato.detail.component

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.o.l.e
import com.bumptech.glide.o.m.d
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.photoalbum.internal.view.ImageViewTouch

/**
 * Drives the retry row and loading indicator around an image load into touch.
 */
class PreviewImageTarget(
        private val layout: LinearLayout,
        private val loading: STLoadingView, imageView: ImageViewTouch, touch: ImageView) : e<Drawable>(touch) {

    /**
     * While loading, the retry row is hidden and the spinner runs.
     */
    override fun f(drawable: Drawable?) {
        super.f(drawable)
        layout.visibility = View.GONE
        loading.startLoading()
        loading.visibility = View.VISIBLE
    }

    /**
     * The retry row is shown and the spinner is stopped so a tap can reload.
     */
    override fun h(drawable: Drawable?) {
        super.h(drawable)
        layout.visibility = View.VISIBLE
        loading.stopLoading()
        loading.visibility = View.GONE
    }

    override fun d(resource: Drawable, transition: d<in Drawable>?) {
        showResource(resource, transition)
    }

    /**
     * The base class receives the drawable before retry and loading are both hidden.
     */
    fun showResource(drawable: Drawable, transition: d<in Drawable>?) {
        super.d(drawable, transition)
        layout.visibility = View.GONE
        loading.stopLoading()
        loading.visibility = View.GONE
    }
}
