/*
 * A Runnable posted by FloatingViewManager.removeOnMainThread that removes the stored view from
 * the current container if it is attached to a window, then always clears the stored view.
 */
package com.lorrenia.common.view.floatingview

import androidx.core.view.ViewCompat

object RemoveFloatingViewTask : Runnable {
    override fun run() {
        val floatingView = FloatingViewManager.floatingView
        if (floatingView != null && ViewCompat.isAttachedToWindow(floatingView)) {
            FloatingViewManager.container?.removeView(floatingView)
        }
        FloatingViewManager.floatingView = null
    }
}
