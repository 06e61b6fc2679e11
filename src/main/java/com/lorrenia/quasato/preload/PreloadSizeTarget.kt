package com.lorrenia.quasato.preload

import android.widget.ImageView
import com.bumptech.glide.o.l.e
import com.bumptech.glide.o.l.j_2

/**
 * Size is handed to the callback in i only after setWidth or setHeight gives a non-zero value.
 */
class PreloadSizeTarget(view: ImageView) : e(view) {
    private var width = 0
    private var height = 0

    init {
        o()
    }

    override fun i(cb: j_2) {
        super.i(cb)
        // If both are still 0, no size is reported here.
        if (width != 0 || height != 0) {
            cb.d(width, height)
        }
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }
}
