package com.lorrenia.quasato.online.floatmgr

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.lorrenia.framework.App

/**
 * Shows views in a system overlay window (one draggable container at a time). Callers check
 * FloatWindowPermission first; without the overlay permission addFloatView does nothing.
 */
object FloatWindowManager {

    @JvmStatic
    val instance: FloatWindowManager
        get() = this

    private var container: DraggableFloatView? = null

    private val windowManager: WindowManager
        get() = App.INSTANCE.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /** Whether a float view is on screen. */
    @JvmStatic
    val isShowing: Boolean
        get() = container != null

    /**
     * Puts [view] into the float window, replacing what it showed before.
     * [x] and [y] place the window; null lets it dock bottom-right on its first layout.
     */
    @JvmStatic
    fun addFloatView(view: View, movable: Boolean, dockable: Boolean, x: Int?, y: Int?) {
        removeFloatViews()
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.START or Gravity.TOP
        val floatView = DraggableFloatView(App.INSTANCE, windowManager, movable, dockable)
        if (x != null && y != null) {
            params.x = x
            params.y = y
            floatView.setLoaded(true)
        }
        (view.parent as? ViewGroup)?.removeView(view)
        floatView.addView(view)
        try {
            windowManager.addView(floatView, params)
            container = floatView
        } catch (e: Exception) {
            // No overlay permission or a bad token: nothing is shown.
            e.printStackTrace()
        }
    }

    /** Removes the float window and everything in it. */
    @JvmStatic
    fun removeFloatViews() {
        val view = container ?: return
        container = null
        try {
            view.removeAllViews()
            windowManager.removeViewImmediate(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun removeFloatView() = removeFloatViews()
}
