/*
 * Moves a view with the finger, keeping it inside the screen width and above a bottom margin, and
 * reports the gesture to an optional StickerGestureListener. On DOWN, onTouchEvent records where
 * the view and the touch started. Each MOVE repositions the view and calls moveTo, and fires
 * onDragStart once the finger first passes the touch slop. On UP or CANCEL it reports either
 * onClick or onDragEnd. Screen height and bottom margin are worked out lazily on the first MOVE.
 */
package com.lorrenia.livelib.sticker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R

class DraggableStickerView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var movement: StickerGestureListener? = null
    /**
     * Milliseconds; compared against the gap between two System.currentTimeMillis readings, so a
     * press of 150 ms or longer is never a tap.
     */
    private val tapTimeout = 150
    private val startViewPosition = Point()
    private val startTouchPosition = PointF()
    private var dragging = false
    private var downTime: Long = 0
    private var downRawX: Float = 0.toFloat()
    private var downRawY: Float = 0.toFloat()

    /**
     * Used both as the distance that starts a drag and as the movement limit for a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Uses StickersMovementPanel.sharedValue when it is nonzero, otherwise the dimension resource.
     * Being lazy, it is read once, so later changes to sharedValue are not seen by this view.
     */
    private val bottomMargin by lazy {
        val height = StickersMovementPanel.sharedValue
        if (height != 0) {
            height
        } else {
            ResourceUtils.getDimensionPixelSize(R.dimen.live_sticker_bottom_margin)
        }
    }

    private val screenWidth by lazy { DisplayUtils.getScreenWidth() }
    /**
     * Computed on first access, which requires the view's context to be an Activity.
     */
    private val screenHeight by lazy { computeAvailableHeight(context as Activity) }

    /**
     * Starts from the real screen height and subtracts the status bar unless the activity is full
     * screen, then subtracts the navigation bar when it has a background. For example, 2400 − 80 −
     * 120 = 2200.
     */
    private fun computeAvailableHeight(activity: Activity): Int {
        AppMethodBeat.i(132858)
        var availableHeight = DisplayUtils.getRealScreenHeight()
        if (!DisplayUtils.isFullScreen(activity)) {
            availableHeight -= DeviceInfoUtils.getStatusBarHeight()
        }
        if (DeviceInfoUtils.hasNavigationBarBackground(activity)) {
            availableHeight -= DeviceInfoUtils.getNavigationBarHeight(activity)
        }
        AppMethodBeat.o(132858)
        return availableHeight
    }

    private fun recordTouchDown(ev: MotionEvent) {
        AppMethodBeat.i(132853)
        downRawX = ev.rawX
        downRawY = ev.rawY
        downTime = System.currentTimeMillis()
        AppMethodBeat.o(132853)
    }

    // A short press that stayed within the touch slop counts as a click.
    private fun isTapGesture(ev: MotionEvent): Boolean {
        AppMethodBeat.i(132855)
        val result = System.currentTimeMillis() - downTime < tapTimeout
                && Math.abs(ev.rawX - downRawX) < touchSlop
                && Math.abs(ev.rawY - downRawY) < touchSlop
        AppMethodBeat.o(132855)
        return result
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(132851)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Fractional parts of the current position are dropped here, so a drag can shift
                // the view by under a pixel.
                startViewPosition.set(x.toInt(), y.toInt())
                startTouchPosition.set(ev.rawX, ev.rawY)
                recordTouchDown(ev)
                // Stops the parent from taking over the gesture, such as a scroll, once the
                // sticker has been touched.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // The dragging flag makes onDragStart fire at most once per gesture, until UP or
                // CANCEL clears it.
                if (!dragging && (Math.abs(ev.rawX - startTouchPosition.x) > touchSlop
                                || Math.abs(ev.rawY - startTouchPosition.y) > touchSlop)) {
                    dragging = true
                    movement?.onDragStart()
                }
                // Keep the view inside the screen and above the bottom margin.
                var dstX = ev.rawX - startTouchPosition.x + startViewPosition.x
                // With screenWidth 1080 and width 200, a dstX of 950 gives 950 + 200 > 1080, so it
                // is clamped to 880.
                if (dstX.toInt() < 0) {
                    dstX = 0.0f
                } else if (dstX.toInt() + width > screenWidth) {
                    dstX = screenWidth.toFloat() - width
                }
                x = dstX
                var dstY: Float = ev.rawY - startTouchPosition.y + startViewPosition.y
                // With screenHeight 2200, bottomMargin 150 and height 200, the largest allowed
                // dstY is 1850.
                if (dstY.toInt() < 0) {
                    dstY = 0.0f
                } else if (dstY.toInt() + height > screenHeight - bottomMargin) {
                    dstY = (screenHeight - bottomMargin - height).toFloat()
                }
                y = dstY
                // The listener gets the clamped coordinates, not the raw finger offset.
                movement?.moveTo(dstX, dstY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Only UP can count as a click; a cancelled gesture is reported as a drag end.
                if (ev.action == MotionEvent.ACTION_UP && isTapGesture(ev)) {
                    movement?.onClick()
                } else {
                    // Also reached by a press that never left the slop but lasted 150 ms or
                    // longer, so onDragEnd can come without an earlier onDragStart.
                    movement?.onDragEnd(x, y)
                }
            }
        }
        AppMethodBeat.o(132851)
        // Consuming every event, DOWN included, is what keeps the later MOVE and UP events coming
        // to this view.
        return true
    }

}
