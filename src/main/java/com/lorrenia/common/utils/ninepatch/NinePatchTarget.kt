/*
 * Turns a Glide-loaded bitmap into a nine-patch drawable and sets it as a view's background,
 * skipping the work once the context is no longer alive. applyBackground is the open hook that
 * subclasses override to use the drawable somewhere else.
 */
package com.lorrenia.common.utils.ninepatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.utils.view.isContextAlive

open class NinePatchTarget(private val context: Context, private val view: View?) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
        // no-op
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (context.isContextAlive) {
            // Set before the drawable is built so the helper sees the bitmap as xxhdpi, whatever
            // density it was decoded with.
            resource.density = DisplayMetrics.DENSITY_XXHIGH
            val ninePatch = NinePatchHelper.createNinePatchDrawable(context, resource, null)
            applyBackground(ninePatch)
        }
    }

    open fun applyBackground(ninePatchDrawable: Drawable) {
        view?.apply {
            background = ninePatchDrawable
        }
    }
}
