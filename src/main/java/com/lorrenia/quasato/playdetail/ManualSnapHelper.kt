/*
 * Finds the item of a vertical RecyclerView whose top is nearest the list's top padding edge, and
 * can scroll any position onto that edge. attachToRecyclerView adds an internal scroll listener
 * and builds the vertical OrientationHelper that findSnapView, that listener and the scroller all
 * share, so the layout manager must already be set. On each scroll event the listener finds the
 * nearest item and passes its adapter position, scroll state and offsets to every SnapListener.
 * snapToPosition drives a scroller that puts the target's top on that edge.
 */
package com.lorrenia.quasato.playdetail

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 将[RecyclerView]的垂直列表吸附到对齐的位置。
 */
class ManualSnapHelper {
    /**
     * RecyclerView滚动事件回调
     */
    interface SnapListener {
        /**
         * offset is how many pixels the item's top sits above the start edge, and fraction is that
         * distance over the item's height; an item 1000 px tall whose top is 250 px above the edge
         * gives offset 250 and fraction 0.25.
         */
        fun onScrolled(recyclerView: RecyclerView, helper: OrientationHelper?, state: Int, offset: Int, fraction: Float, position: Int)
        fun onScrollStateChanged(recyclerView: RecyclerView, helper: OrientationHelper?, state: Int, position: Int)
    }

    /**
     * Only set by attaching a non-null RecyclerView; before that, findSnapView returns early
     * because recyclerView is null.
     */
    private lateinit var verticalHelper: OrientationHelper
    private var recyclerView: RecyclerView? = null
    /**
     * The helper never removes entries, so a listener added twice is called twice.
     */
    val listeners = ArrayList<SnapListener>()

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Re-attaching the same instance is skipped, so the scroll listener is never registered
        // twice on one view.
        if (this.recyclerView === recyclerView) return
        if (this.recyclerView != null) {
            this.recyclerView!!.removeOnScrollListener(onScrollListener)
        }
        this.recyclerView = recyclerView
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener)
            verticalHelper = OrientationHelper.createVerticalHelper(recyclerView.layoutManager)
        }
    }

    fun addListener(listener: SnapListener) {
        listeners.add(listener)
    }

    fun getSnapPosition(): Int {
        val snapView = findSnapView() ?: return RecyclerView.NO_POSITION
        return recyclerView?.getChildAdapterPosition(snapView) ?: RecyclerView.NO_POSITION
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        // Holds the latest scroll state so that onScrolled can pass it along, since onScrolled
        // itself gets no state.
        var state = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            state = newState
            var snapView: View?
            if ((findSnapView().also { snapView = it }) == null) return
            val position = recyclerView.getChildAdapterPosition(snapView!!)
            for (listener in listeners) {
                listener.onScrollStateChanged(recyclerView, verticalHelper, state, position)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            var snapView: View?
            if ((findSnapView().also { snapView = it }) == null) return
            val position = recyclerView.getChildAdapterPosition(snapView!!)
            val offset = verticalHelper.startAfterPadding - verticalHelper.getDecoratedStart(snapView!!)
            // Taking the absolute value makes fraction the same whether the item is above or below
            // the edge.
            val fraction = Math.abs(1f * offset / verticalHelper.getDecoratedMeasurement(snapView!!))
            for (listener in listeners) {
                listener.onScrolled(recyclerView, verticalHelper, state, offset, fraction, position)
            }
        }
    }

    /**
     * 寻找视图位置最接近列表起始位置的Item
     *
     * @return [View]
     */
    fun findSnapView(): View? {
        // Returns null when the helper is detached or the RecyclerView has no layout manager.
        val layoutManager: RecyclerView.LayoutManager = recyclerView?.layoutManager ?: return null
        val childCount = layoutManager.childCount
        if (childCount == 0) return null
        val referenceValue = verticalHelper.startAfterPadding
        var closestChild: View? = null
        var distance = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            // Compares absolute distances, so items just above and just below the edge compete
            // equally; the strict comparison keeps the earlier child on a tie.
            val distanceBuffer = abs(verticalHelper.getDecoratedStart(child) - referenceValue)
            if (distanceBuffer < distance) {
                distance = distanceBuffer
                closestChild = child
            }
        }
        return closestChild
    }

    /**
     * 滚动到指定位置
     * @param targetPosition 位置（从0开始）
     * @param smooth 是否启用平滑滑动
     */
    fun snapToPosition(targetPosition: Int, smooth: Boolean) {
        val layoutManager: RecyclerView.LayoutManager = recyclerView?.layoutManager ?: return
        // Positions outside 0 until itemCount are ignored without scrolling.
        if (targetPosition < 0) {
            return
        }
        if (targetPosition >= layoutManager.itemCount) {
            return
        }
        // Yields null, and no scroll, when the layout manager is not a ScrollVectorProvider.
        val scroller = createScroller(smooth) ?: return
        scroller.targetPosition = targetPosition
        layoutManager.startSmoothScroll(scroller)
    }

    private fun createScroller(smooth: Boolean): RecyclerView.SmoothScroller? {
        return recyclerView?.let {
            if (it.layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
                null
            } else object : LinearSmoothScroller(recyclerView?.context) {
                override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                    if (this@ManualSnapHelper.recyclerView == null) {
                        return
                    }
                    // A positive dy means the target is below the edge, and scrolling by dy lines
                    // its top up with the padding edge.
                    val dy = verticalHelper.getDecoratedStart(targetView) - verticalHelper.startAfterPadding
                    // A non-smooth snap uses 1 ms, so the move looks instant; a smooth snap with
                    // dy of 0 computes a time of 0 and skips the update.
                    val time = if (smooth) calculateTimeForDeceleration(abs(dy)) else 1
                    if (time > 0) {
                        action.update(0, dy, time, mDecelerateInterpolator)
                    }
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Sets the time per pixel to 30 divided by the screen density, so at 480 dpi
                    // each pixel takes 0.0625 ms.
                    return 30f / displayMetrics.densityDpi
                }
            }
        }
    }
}
