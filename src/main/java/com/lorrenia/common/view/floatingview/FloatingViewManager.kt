/*
 * A singleton holding one FloatingManagerView and the FrameLayout, usually an activity's content
 * view, that it sits in. showFloatingView stores the view, gives it match-parent params and adds
 * it if it has no parent. attachToActivity and detachFromActivity move it between content layouts,
 * with every add going through attachToContainer, which adds only while
 * AppRouter.isPlayerFloatingWindowOpen() is true and a container is set. Removal is posted to the
 * main thread as RemoveFloatingViewTask, which also clears the stored view.
 */
package com.lorrenia.common.view.floatingview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.MainHandler

/**
 * 全局悬浮视图
 */
object FloatingViewManager {

    /**
     * Internal so that RemoveFloatingViewTask can read both fields and clear the view.
     */
    internal var floatingView: FloatingManagerView? = null
    internal var container: FrameLayout? = null//当前添加到的容器，一般是一个activity的content视图容器
    private var magnetViewListener: FloatingManagerListener? = null
    /**
     * This single instance is assigned to every view passed to showFloatingView.
     */
    private val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )

    /**
     * 向FloatingViewManager增加一个悬浮视图
     */
    fun showFloatingView(floatingView: FloatingManagerView?): FloatingViewManager? {
        // A null argument leaves the stored view unchanged and returns null instead of the
        // manager.
        if (floatingView == null) return null
        FloatingViewManager.floatingView = floatingView
        refreshLayoutParams()
        return this
    }

    /**
     * 把当前的悬浮视图attach到一个activity的content视图中
     */
    fun attachToActivity(activity: Activity?): FloatingViewManager {
        // With a null activity or a failed lookup, the content layout is null and attachToLayout
        // only records a null container.
        return attachToLayout(getContentLayout(activity), floatingView)
    }

    fun detachFromActivity(activity: Activity?): FloatingViewManager {
        return detachFromLayout(getContentLayout(activity), floatingView)
    }

    /**
     * 悬浮没有被移除
     */
    fun isFloatingShown(): Boolean {
        // Both the router flag and a stored view are required.
        return AppRouter.isPlayerFloatingWindowOpen() && floatingView != null
    }

    private fun refreshLayoutParams() {
        // Locks on the manager object around setting params and the attach check.
        synchronized(this) {
            floatingView?.layoutParams = layoutParams
            floatingView?.let { attachIfDetached(it) }
        }
    }

    fun setMagnetViewListener(magnetViewListener: FloatingManagerListener?): FloatingViewManager {
        FloatingViewManager.magnetViewListener = magnetViewListener
        // Also stored, so that attachIfDetached gives it to views attached later.
        floatingView?.setMagnetViewListener(magnetViewListener)
        return this
    }

    fun notifyAbsorbed(stopPlayer: Boolean) {
        floatingView?.notifyAbsorbed(stopPlayer)
    }

    /**
     * 把悬浮视图从其父容器中移除
     */
    fun removeOnMainThread(): FloatingViewManager {
        // Returns at once; the view is removed and the field cleared later, when the posted task
        // runs.
        MainHandler.runOnUiThread(RemoveFloatingViewTask)
        return this
    }

    /**
     * 如果还没有attach到任何的父容器，就把悬浮窗口attach上
     */
    private fun attachIfDetached(floatingView: FloatingManagerView) {
        // Only a parentless view is attached, and notifyAttached fires only if the add was not
        // refused.
        if (floatingView.parent == null) {
            floatingView.setMagnetViewListener(magnetViewListener)
            if (attachToContainer(floatingView)) {
                floatingView.notifyAttached()
            }
        }
    }

    /**
     * 把悬浮视图attach到一个容器中
     */
    private fun attachToLayout(contentLayout: FrameLayout?, floatingView: View?): FloatingViewManager {
        // Even with a null argument the container is updated, so a later showFloatingView uses it
        // or finds none.
        if (contentLayout == null || floatingView == null) {
            container = contentLayout
            return this
        }
        if (floatingView.parent === contentLayout) {
            return this
        }
        // The view leaves the previous container before the container is switched.
        if (container != null && floatingView.parent === container) {
            container?.removeView(floatingView)
        }
        container = contentLayout
        // A refused add, for example while the router flag is off, is reported as
        // notifyAbsorbed(false).
        if (!attachToContainer(floatingView)) {
            notifyAbsorbed(false)
        }
        return this
    }

    /**
     * Detach from the root FrameLayout
     */
    private fun detachFromLayout(contentLayout: FrameLayout?, floatingView: View?): FloatingViewManager {
        // The view is removed only while attached and parented by exactly this layout; exceptions
        // from removeView are ignored.
        if (floatingView != null && contentLayout != null && ViewCompat.isAttachedToWindow(floatingView)
            && floatingView.parent != null && floatingView.parent === contentLayout) {
            try {
                contentLayout.removeView(floatingView)
            } catch (e: Exception) {
            }
        }
        // The stored container is cleared only if it is this same layout.
        if (container === contentLayout) {
            container = null
        }
        return this
    }

    /**
     * 把悬浮视图添加到container这个容器中
     */
    private fun attachToContainer(floatingView: View?): Boolean {
        // Adding is gated by the router flag. With a null container nothing is added and it
        // returns false.
        var added = AppRouter.isPlayerFloatingWindowOpen() && container != null

        // A view already in the container returns true without being re-added. Otherwise it is
        // removed from any other ViewGroup first, because a view can have only one parent.
        if (added) {
            if (container?.indexOfChild(floatingView) != -1) {
                return added
            }
            if (floatingView?.parent != null && floatingView.parent is ViewGroup) {
                (floatingView.parent as ViewGroup).removeView(floatingView)
            }

            container?.addView(floatingView)

        }

        return added
    }

    /**
     * Casts the decor view's android.R.id.content to FrameLayout; a failed lookup or cast prints
     * the trace and yields null.
     */
    private fun getContentLayout(activity: Activity?): FrameLayout? {
        if (activity == null) return null
        try {
            val window = activity.window
            val decorView = window.decorView
            return decorView.findViewById<View>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
