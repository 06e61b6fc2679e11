/*
 * Glide ImageView target that clears its request on detach and can report a preset size.
 */
package com.lorrenia.quasato.preload

import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.SizeReadyCallback

class PreloadSizeTarget(view: ImageView) : DrawableImageViewTarget(view) {
    private var width = 0
    private var height = 0

    init {
        clearOnDetach()
    }

    /**
     * The view is still measured by super; a nonzero preset dimension makes cb also receive the
     * preset width and height immediately.
     */
    override fun getSize(cb: SizeReadyCallback) {
        super.getSize(cb)
        if (width != 0 || height != 0) {
            cb.onSizeReady(width, height)
        }
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }
}
