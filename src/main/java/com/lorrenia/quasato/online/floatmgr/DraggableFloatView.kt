/*
 * A ViewAnimator placed directly in a WindowManager that the user can drag and that, when
 * dockable, snaps to the nearer side edge on release. onInterceptTouchEvent decides when a gesture
 * that starts on a child becomes a drag. From then on onTouchEvent moves the window by rewriting
 * the x and y of its WindowManager.LayoutParams and calling updateViewLayout. onLayout puts the
 * view in the bottom-right corner once, inside margins that the snapping code also uses. All
 * finger positions are raw screen coordinates, so moving the window does not shift the reference
 * point.
 */
package com.lorrenia.quasato.online.floatmgr

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ViewAnimator
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import kotlin.math.hypot

/**
 * 可拖动、可吸边的悬浮窗
 */
@SuppressLint("ViewConstructor")
internal class DraggableFloatView(context: Context, private val window: WindowManager, private val movable: Boolean, private val dockable: Boolean) : ViewAnimator(context, null) {
    /**
     * Narrows the type so x and y can be set directly; the cast throws unless the view was added
     * through a WindowManager.
     */
    override fun getLayoutParams(): WindowManager.LayoutParams {
        return super.getLayoutParams() as WindowManager.LayoutParams
    }

    /**
     * Supplies scaledTouchSlop, the distance a finger must travel before a press counts as a drag.
     */
    private val viewConfig = ViewConfiguration.get(context)
    private var dragging: Boolean = false
    /**
     * Window position at ACTION_DOWN; every move adds the finger's displacement to this, not to
     * the current position.
     */
    private val startPosition = Point()
    private val touchDownPoint = PointF()
    /**
     * False until the first layout has placed the window; setLoaded(false) makes the next onLayout
     * place it in the corner again.
     */
    private var loaded = false
    /**
     * Keeps the window this far from each screen edge; filled on the first layout, with left equal
     * to right.
     */
    private val margin = Rect()

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                // The start is recorded here as well because, once a move is intercepted,
                // onTouchEvent gets the following moves but never saw this DOWN.
                startPosition.set(layoutParams.x, layoutParams.y)
                touchDownPoint.set(event.rawX, event.rawY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) return true
                // Example: with a slop of 16 px, a move 10 px right and 14 px down gives about
                // 17.2 px and starts dragging.
                val distance = hypot((event.rawX - touchDownPoint.x).toDouble(), (event.rawY - touchDownPoint.y).toDouble())
                if (movable && distance > viewConfig.scaledTouchSlop) {
                    dragging = true
                }
            }
            else -> return dragging
        }
        return dragging
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs once, because placing it on every layout would send the window back to the corner
        // after each drag.
        if (!loaded) {
            margin.left = ResourceUtils.dpToPx(12)
            margin.right = margin.left
            margin.top = ResourceUtils.dpToPx(48)
            margin.bottom = ResourceUtils.dpToPx(50)
            // Example: on a 1080 px wide screen, a 200 px wide view with a 36 px right margin gets
            // x = 844.
            layoutParams.also { params ->
                params.x = DeviceInfoUtils.getScreenWidth() - width - margin.right
                params.y = DeviceInfoUtils.getScreenHeight() - height - margin.bottom
            }
            loaded = true
            // Changing layoutParams alone does not move the window; the window manager must be
            // given them again.
            window.updateViewLayout(this@DraggableFloatView, layoutParams)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets an unmovable view ignore the whole gesture.
        if (!movable) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startPosition.set(layoutParams.x, layoutParams.y)
                touchDownPoint.set(event.rawX, event.rawY)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (!dockable) {
                    return true
                }
                // Clamps into the margin box first, so both edge distances below are measured from
                // inside it.
                if (layoutParams.x < margin.left) {
                    layoutParams.x = margin.left
                } else if (layoutParams.x > DeviceInfoUtils.getScreenWidth() - width - margin.right) {
                    layoutParams.x = DeviceInfoUtils.getScreenWidth() - width - margin.right
                }
                if (layoutParams.y < margin.top) {
                    layoutParams.y = margin.top
                } else if (layoutParams.y > DeviceInfoUtils.getScreenHeight() - height - margin.bottom) {
                    layoutParams.y = DeviceInfoUtils.getScreenHeight() - height - margin.bottom
                }
                val leftPadding = layoutParams.x - margin.left
                val rightPadding = DeviceInfoUtils.getScreenWidth() - (layoutParams.x + width + margin.right)
                // 吸附到离得更近的一侧
                when (intArrayOf(leftPadding, rightPadding).min()) {
                    // Ties go left because this branch is tested first; example: screen 1080,
                    // width 200, margins 36, x 300 gives left 264 and right 544, so x becomes 36,
                    // while y keeps its clamped value.
                    leftPadding -> {
                        layoutParams.x = margin.left
                    }
                    rightPadding -> {
                        layoutParams.x = DeviceInfoUtils.getScreenWidth() - width - margin.right
                    }
                }
                window.updateViewLayout(this@DraggableFloatView, layoutParams)
            }
            MotionEvent.ACTION_MOVE -> {
                // New position is the start position plus how far the finger has moved since the
                // press, truncated to whole pixels.
                layoutParams.x = (event.rawX - touchDownPoint.x + startPosition.x).toInt()
                layoutParams.y = (event.rawY - touchDownPoint.y + startPosition.y).toInt()
                window.updateViewLayout(this@DraggableFloatView, layoutParams)
            }
        }
        // Consumes every event while movable so later events of the gesture keep arriving here.
        return true
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }
}
