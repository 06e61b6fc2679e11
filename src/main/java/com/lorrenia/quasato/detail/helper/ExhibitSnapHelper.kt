/*
 * Snaps a vertical list so that the child nearest the list's top edge lines up with that edge,
 * moving one item per fling. The fling listener calls flingSnap, which picks the item above or
 * below the current one from the sign of velocityY and starts a smooth scroller; that scroller's
 * onTargetFound measures the remaining distance with calculateDistance. The scroll listener calls
 * snapToChild once the list settles, which scrolls the nearest child into place and reports its
 * position to the callback. findSnapView builds verticalHelper for the current layout manager, so
 * it must run before calculateDistance, and both listeners need the recyclerView field set first.
 */
package com.lorrenia.quasato.detail.helper

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import kotlin.math.abs
import kotlin.math.max

class ExhibitSnapHelper {

    /**
     * Receives snap events from snapToChild; while it is null, snaps still happen but nothing is
     * reported.
     */
    var callback: SnapCallback? = null
        private set
    /**
     * Set by findSnapView from the list's layout manager; calculateDistance and snapToChild read it
     * only after findSnapView has run.
     */
    private lateinit var verticalHelper: OrientationHelper
    /**
     * The list being snapped; while it is null, every entry point returns false or null, or does
     * nothing.
     */
    internal var recyclerView: RecyclerView? = null

    /**
     * Gives {dx, dy} to move the child's decorated top onto the list's top after padding, with dx
     * always 0. Example: a child top of 250 and a top padding of 16 give {0, 234}, a scroll down
     * by 234 pixels; a child above the edge gives a negative dy.
     */
    private fun calculateDistance(view: View): IntArray {
        AppMethodBeat.i(48401)
        val out = IntArray(2)
        out[0] = 0
        out[1] = verticalHelper.getDecoratedStart(view) - verticalHelper.startAfterPadding
        AppMethodBeat.o(48401)
        return out
    }

    /**
     * Returns null unless the layout manager can report scroll vectors, which LinearSmoothScroller
     * needs to head toward its target; a new scroller is built for each fling.
     */
    private fun createScroller(): LinearSmoothScroller? {
        AppMethodBeat.i(48406)
        val recyclerView = this.recyclerView
        if (null == recyclerView) {
            AppMethodBeat.o(48406)
            return null
        }
        if (recyclerView.layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            AppMethodBeat.o(48406)
            return null
        }
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                AppMethodBeat.i(48395)
                // 100 ms per inch
                val millisPerInch = 100F / displayMetrics.densityDpi
                AppMethodBeat.o(48395)
                return millisPerInch
            }

            // Runs once the target item is laid out and replaces the scroller's remaining course
            // with the exact distance that aligns that item's top, decelerating. When the item is
            // already aligned the time is 0 and the action is left unchanged.
            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                AppMethodBeat.i(48393)
                val recyclerView = this@ExhibitSnapHelper.recyclerView
                if (null != recyclerView) {
                    val out = calculateDistance(targetView)
                    val dx = out[0]
                    val dy = out[1]
                    val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
                    if (time > 0) {
                        action.update(dx, dy, time, mDecelerateInterpolator)
                    }
                }
                AppMethodBeat.o(48393)
            }
        }
        AppMethodBeat.o(48406)
        return scroller
    }

    // Returns the child whose start is closest to the list's start.
    internal fun findSnapView(): View? {
        AppMethodBeat.i(48404)
        val recyclerView = this.recyclerView
        if (recyclerView == null) {
            AppMethodBeat.o(48404)
            return null
        }
        val layoutManager = recyclerView.layoutManager
        if (layoutManager == null) {
            AppMethodBeat.o(48404)
            return null
        }
        // Rebuilds the helper when the list gets a different layout manager, so offsets are never
        // measured with an old one.
        if (!this::verticalHelper.isInitialized || verticalHelper.layoutManager !== layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            AppMethodBeat.o(48404)
            return null
        }
        var closestChild: View? = null
        val start = verticalHelper.startAfterPadding
        // The strict less-than keeps the first child on ties. Example: with start 0 and children
        // at -120 and 300, the offsets are 120 and 300, so the first child wins.
        var countOffset = Integer.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childStart = verticalHelper.getDecoratedStart(child)
            val childOffset = abs(childStart - start)
            if (childOffset < countOffset) {
                countOffset = childOffset
                closestChild = child
            }
        }
        AppMethodBeat.o(48404)
        return closestChild
    }

    /**
     * Only the sign of velocityY matters: from current position 5, positive gives 6, negative
     * gives 4 and zero gives 5. At position 0 a negative fling yields -1, which equals
     * NO_POSITION, so flingSnap declines it.
     */
    private fun findTargetPosition(velocityX: Int, velocityY: Int): Int {
        AppMethodBeat.i(48405)
        val layoutManager = recyclerView?.layoutManager
        if (null == layoutManager) {
            AppMethodBeat.o(48405)
            return RecyclerView.NO_POSITION
        }
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            AppMethodBeat.o(48405)
            return RecyclerView.NO_POSITION
        }
        val currentView = findSnapView()
        if (null != currentView) {
            val currentPosition = layoutManager.getPosition(currentView)
            if (currentPosition == RecyclerView.NO_POSITION) {
                AppMethodBeat.o(48405)
                return RecyclerView.NO_POSITION
            }
            var position = currentPosition

            if (velocityY > 0) {
                position = currentPosition + 1
            } else if (velocityY < 0) {
                position = currentPosition - 1
            }
            AppMethodBeat.o(48405)
            return position
        }
        AppMethodBeat.o(48405)
        return RecyclerView.NO_POSITION
    }

    /**
     * Returns true only when a smooth scroll has been started, which tells the fling listener that
     * the fling was consumed.
     */
    internal fun flingSnap(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Boolean {
        AppMethodBeat.i(48397)
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            AppMethodBeat.o(48397)
            return false
        }
        val smoothScroller = createScroller()
        if (null != smoothScroller) {
            val tPosition = findTargetPosition(velocityX, velocityY)
            if (tPosition == RecyclerView.NO_POSITION) {
                AppMethodBeat.o(48397)
                return false
            }
            // The target may be off screen; the scroller moves toward it and onTargetFound sets
            // the final distance once the item is laid out.
            smoothScroller.targetPosition = tPosition
            layoutManager.startSmoothScroll(smoothScroller)
            AppMethodBeat.o(48397)
            return true
        }
        AppMethodBeat.o(48397)
        return false
    }

    internal fun snapToChild() {
        AppMethodBeat.i(48396)
        val recycler = this.recyclerView
        if (null != recycler) {
            if (recycler.layoutManager == null) {
                AppMethodBeat.o(48396)
                return
            }
            val target = findSnapView()
            if (null != target) {
                val out = calculateDistance(target)

                // The scroll is skipped when the child is already aligned, but the callbacks below
                // still run.
                if (null != out && (out[0] != 0 || out[1] != 0)) {
                    recycler.smoothScrollBy(out[0], out[1])
                }
                // Both callbacks fire right after the scroll starts, not when it ends;
                // onSnapAnimate gets offset 0 and speed 0f, and both receive the target's adapter
                // position.
                callback?.also {
                    it.onSnapAnimate(
                            recycler,
                            recycler.layoutManager,
                            verticalHelper,
                            recycler.getChildAdapterPosition(target),
                            0,
                            0f
                    )

                }
                callback?.also {
                    it.onSnapped(
                            recycler,
                            recycler.layoutManager,
                            verticalHelper,
                            recycler.getChildAdapterPosition(target)
                    )
                }
            }
        }
        AppMethodBeat.o(48396)
    }


    interface SnapCallback {
        fun onSnapped(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager?, helper: OrientationHelper, position: Int)
        fun onSnapAnimate(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager?, helper: OrientationHelper, position: Int, offset: Int, speed: Float)
    }
}
