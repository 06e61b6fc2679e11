/*
 * Derives notch state from the window's display cutout and delivers it to a NotchInsetsListener.
 * The three nullable fields are a process-wide cache shared by all callers. dispatchNotchInfo
 * first replays any cached result synchronously, then on API 28 and above posts a task to the
 * decor view that reads the cutout, overwrites the cache and calls the listener again. A listener
 * can therefore be called twice, once, or not at all when nothing is cached and no cutout is
 * found.
 */
package com.lorrenia.common.device

import android.os.Build
import android.view.Window
import com.lorrenia.common.R
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils

/**
 * Notch 处理帮助类
 */
object NotchHelper {

    //是否是 notch 屏幕
    private var hasNotch: Boolean? = null

    //显示范围的顶部
    private var notchInsetTop: Int? = null

    //显示范围的底部
    private var notchBottom: Int? = null

    fun dispatchNotchInfo(window: Window?, listener: NotchInsetsListener?) {
        // The value is copied to a local so the null check smart-casts, and cached insets default
        // to 0 when unset.
        val hasNotch = this.hasNotch
        if (hasNotch != null && listener != null) {
            listener.onInsetsChanged(hasNotch, notchInsetTop
                    ?: 0, notchBottom
                    ?: 0)
        }
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = window.decorView
            // The read is posted so it runs on the UI thread after the view is attached.
            // rootWindowInsets is null before that, in which case nothing happens.
            decorView.post {
                val rootInsets = decorView.rootWindowInsets
                val displayCutout = rootInsets?.displayCutout
                if (displayCutout != null) {
                    val sPx = displayCutout.run {
                        "${safeInsetLeft}px,${safeInsetTop}px,${safeInsetRight}px,${safeInsetBottom}px"
                    }
                    Logger.verboseTagged("NotchHelper", "SafeInset:$sPx")

                    val sDp = displayCutout.run {
                        "${DensityUtils.pxToDp(safeInsetLeft.toFloat())}dp,${DensityUtils.pxToDp(safeInsetTop.toFloat())}dp,${DensityUtils.pxToDp(safeInsetRight.toFloat())}dp,${DensityUtils.pxToDp(safeInsetBottom.toFloat())}dp"
                    }
                    Logger.verboseTagged("NotchHelper", "SafeInset:$sDp")

                    Logger.verboseTagged("NotchHelper", "---------------------")

                    // The cache is only updated when the cutout reports at least one bounding
                    // rect; otherwise the fields keep their old values and no second callback is
                    // made.
                    displayCutout.boundingRects?.let { list ->
                        if (list.size > 0) {
                            val minimumStatusBarSize = ResourceUtils.getDimensionPixelSize(R.dimen.min_status_bar_height)
                            val statusbarHeight = ResourceUtils.getDimensionPixelSize(R.dimen.status_bar_height)
                            // The comparison is strict: with a minimum of 72 px and safeInsetTop
                            // of 96 px, hasNotch is true and notchBottom is status-bar height plus
                            // 96, for example 72 + 96 = 168.
                            this.hasNotch = minimumStatusBarSize < displayCutout.safeInsetTop
                            this.notchInsetTop = displayCutout.safeInsetTop
                            this.notchBottom = statusbarHeight + displayCutout.safeInsetTop

                            if (listener != null) {
                                listener.onInsetsChanged(this.hasNotch
                                        ?: false, this.notchInsetTop
                                        ?: 0, this.notchBottom
                                        ?: 0)
                            }
                        }
                    }
                }
            }
        }
    }
}
