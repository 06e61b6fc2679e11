package com.lorrenia.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorrenia.framework.utils.DeviceInfoUtils

/**
 * Top bar of pages drawn under a translucent status bar: its content (the toolbar) is pushed down
 * by the status bar height, and pages fade it in with setAlpha as the header collapses.
 */
class TranslucentTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        setPadding(paddingLeft, paddingTop + DeviceInfoUtils.getStatusBarHeight(), paddingRight, paddingBottom)
    }

    /**
     * The bar becomes barHeight tall (status bar included), its content starting statusBarHeight
     * below the top.
     */
    fun setBarHeights(barHeight: Int, statusBarHeight: Int) {
        setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
        layoutParams?.let {
            it.height = barHeight
            layoutParams = it
        }
        minimumHeight = barHeight
    }

    fun updateNotchInsets(barHeight: Int, statusBarHeight: Int) = setBarHeights(barHeight, statusBarHeight)

    fun updateStatusBar(barHeight: Int, statusBarHeight: Int) = setBarHeights(barHeight, statusBarHeight)
}
