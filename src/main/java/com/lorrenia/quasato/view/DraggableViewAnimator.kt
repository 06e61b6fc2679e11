/*
 * A ViewAnimator that, when draggable, can be moved with the finger. onInterceptTouchEvent takes a
 * gesture away from the children once the pointer has moved farther than the touch slop.
 * onTouchEvent then moves the view by the raw offset from the down point. On release or cancel
 * with snapToEdges, it first clamps the view inside the screen minus the margins, then pushes it
 * to the nearer side edge. The top and bottom margins are set on the first layout, and the left
 * and right margins stay 0.
 */
package com.lorrenia.quasato.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ViewAnimator
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import kotlin.math.hypot

class DraggableViewAnimator(context: Context, draggable: Boolean, snapToEdges: Boolean) : ViewAnimator(context, null) {

    private val draggable: Boolean
    private val snapToEdges: Boolean
    private val viewConfig: ViewConfiguration
    private val startViewPosition: Point
    private val touchDownPoint: PointF
    private val margins: Rect

    /**
     * Makes sure the dp-to-pixel margins are computed only once, on the first onLayout.
     */
    private var marginsApplied: Boolean = false
    private var isDragging: Boolean = false

    init {
        AppMethodBeat.i(47225)
        this.draggable = draggable
        this.snapToEdges = snapToEdges
        viewConfig = ViewConfiguration.get(context)
        startViewPosition = Point()
        touchDownPoint = PointF()
        margins = Rect()
        AppMethodBeat.o(47225)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        AppMethodBeat.i(47208)
        // 如果事件是ACTION_MOVE并且上一个事件已经拦截，不需要再次处理
        if (event.action == MotionEvent.ACTION_MOVE && isDragging) {
            AppMethodBeat.o(47208)
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = false
                // The start position and touch point are recorded here as well as in onTouchEvent.
                // When a child takes the down event, only this path sees it, and the drag math
                // after the intercept depends on these values.
                startViewPosition.set(this.x.toInt(), this.y.toInt())
                touchDownPoint.set(event.rawX, event.rawY)
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen coordinates are used because the view's own x and y change while it
                // moves. Example: down at (100,100) and a move to (103,104) give a distance of 5
                // px, which is then compared with the device's scaled touch slop.
                val movedFarEnough = hypot((event.rawX - touchDownPoint.x).toDouble(), (event.rawY - touchDownPoint.y).toDouble()) > viewConfig.scaledTouchSlop
                if (movedFarEnough && draggable) {
                    isDragging = true
                }
            }
            MotionEvent.ACTION_UP -> isDragging = false
            MotionEvent.ACTION_CANCEL -> isDragging = false
        }
        // Returning true sends a cancel to the child and routes the rest of the gesture to
        // onTouchEvent.
        val needLock = isDragging
        AppMethodBeat.o(47208)
        return needLock
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        AppMethodBeat.i(47220)
        super.onLayout(changed, left, top, right, bottom)
        if (!marginsApplied) {
            margins.top = ResourceUtils.dpToPx(48)
            margins.bottom = ResourceUtils.dpToPx(50)
            marginsApplied = true
        }
        AppMethodBeat.o(47220)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        AppMethodBeat.i(47215)
        // Returning false here leaves events unconsumed, so a view that is not draggable never
        // moves.
        if (!draggable) {
            AppMethodBeat.o(47215)
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startViewPosition.set(this.x.toInt(), this.y.toInt())
                touchDownPoint.set(event.rawX, event.rawY)
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: the view is at x=200 and the finger went down at rawX=250. A move to
                // rawX=300 sets x to 300-250+200 = 250.
                this.x = event.rawX - touchDownPoint.x + startViewPosition.x
                this.y = event.rawY - touchDownPoint.y + startViewPosition.y
                AppMethodBeat.o(47215)
                return true
            }
            // The clamp runs first, so the view can never end partly off screen or inside the 48dp
            // top band or the 50dp bottom band.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (snapToEdges) {
                if (x.toInt() < margins.left) {
                    x = margins.left.toFloat()
                } else if (x.toInt() > DeviceInfoUtils.getScreenWidth() - width - margins.right) {
                    x = (DeviceInfoUtils.getScreenWidth() - width - margins.right).toFloat()
                }

                if (y.toInt() < margins.top) {
                    y = margins.top.toFloat()
                } else if (y.toInt() > DeviceInfoUtils.getScreenHeight() - height - margins.bottom) {
                    y = (DeviceInfoUtils.getScreenHeight() - height - margins.bottom).toFloat()
                }
                // The left distance does not subtract margins.left, which only works because that
                // margin is 0. On a tie the first branch matches, so the view goes left. Example:
                // screen width 1080, width 200, x=300 gives left 300 and right 580, so x becomes
                // 0.
                val distentToLeft = x.toInt()
                val distentToRight = DeviceInfoUtils.getScreenWidth() - (x.toInt() + width + margins.right)
                val mindistent = intArrayOf(distentToLeft, distentToRight).minOrNull()
                when (mindistent) {
                    distentToLeft -> x = margins.left.toFloat()
                    distentToRight -> x = (DeviceInfoUtils.getScreenWidth() - width - margins.right).toFloat()
                }
            }
        }

        AppMethodBeat.o(47215)
        // Returning true even for a down event keeps this view receiving the rest of the gesture.
        return true
    }
}
