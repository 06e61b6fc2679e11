/*
 * A RelativeLayout that takes a fixed height from a dimension resource and a top padding from
 * another, both read once at construction.
 */
package com.lorrenia.photoalbum.internal.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.lorrenia.photoalbum.R

class AlbumTopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var fixedHeight = 0
    init {
        fixedHeight = resources.getDimensionPixelSize(R.dimen.album_d)
        setPadding(0, resources.getDimensionPixelSize(R.dimen.album_e), 0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // A positive fixedHeight replaces the parent's height spec with an EXACTLY spec of
            // that many pixels; otherwise the parent's spec is kept. Any exception raised while
            // measuring is caught and dropped.
            super.onMeasure(widthMeasureSpec, if (fixedHeight > 0) MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY) else heightMeasureSpec)
        } catch (ignore: Exception) {}
    }
}
