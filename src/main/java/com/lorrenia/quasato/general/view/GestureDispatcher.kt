/*
 * Wraps a GestureDetector as a View.OnTouchListener and forwards each detector callback to a
 * HandyGestureListener, adding direction-aware fling and scroll callbacks and an up callback.
 * onTouch feeds every event to the detector. On ACTION_UP or ACTION_CANCEL it then reports the
 * down event that onDown copied, together with the final event, and clears the scroll direction.
 * For fling and scroll the listener's plain callback gets the first chance, and a direction is
 * computed and the handy callback invoked only when that callback returns false.
 */
package com.lorrenia.quasato.general.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IntDef
import androidx.annotation.MainThread

/**
 * 用来方便的处理手势的类
 * 1. 增加了上下左右四个方向的手势 API
 * 2. 提供了按下和抬起的 API，内部维护上一次 down event
 */
class GestureDispatcher(private val context: Context,
                        private val listener: HandyGestureListener,
                        isLongpressEnabled: Boolean = false) : View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    private val gestureDetector = GestureDetector(context, this)
    /**
     * 上次按下时的事件
     */
    private lateinit var downEvent: MotionEvent
    /**
     * 本次 Scroll 的方向
     */
    private var scrollDirection: Int = 0

    init {
        gestureDetector.setIsLongpressEnabled(isLongpressEnabled)
        gestureDetector.setOnDoubleTapListener(this)
    }

    /**
     * 判断本次 fling 的方向
     */
    private fun getFlingDirection(e1: MotionEvent, e2: MotionEvent,
                                  velocityX: Float, velocityY: Float): Int {
        // Below 250 px/s on both axes the fling has no direction and DIRECTION_N is passed on.
        if (Math.abs(velocityX) >= 250 || Math.abs(velocityY) >= 250) {
            val angle = angleOf(e1.x, e1.y, e2.x, e2.y)
            return when {
                // The angle is 0 for rightward and 90 for upward motion. U is tested first, so 45
                // and 135 count as up; R is tested before D, so 315 counts as right; anything
                // strictly between 135 and 225 falls to L.
                angle in 45.0..135.0 -> Direction.DIRECTION_U
                angle in 0.0..45.0 -> Direction.DIRECTION_R
                angle in 315.0..360.0 -> Direction.DIRECTION_R
                angle in 225.0..315.0 -> Direction.DIRECTION_D
                else -> Direction.DIRECTION_L
            }
        }

        return Direction.DIRECTION_N
    }

    /**
     * 获取本次手势的角度
     */
    private fun angleOf(startX: Float, startY: Float, endX: Float, endY: Float): Double {
        // atan2 with the y difference flipped gives an angle in (-180, 180] degrees with up
        // positive, and adding 180 twice and taking mod 360 maps it to [0, 360). For example,
        // moving left gives 180 + 360 = 540, and mod 360 that is 180.
        return ((Math.atan2((startY - endY).toDouble(), (endX - startX).toDouble()).toFloat() + Math.PI) * 180 / Math.PI + 180) % 360
    }

    override fun onDown(event: MotionEvent): Boolean {
        // The framework recycles the passed event after dispatch, so a copy is kept for onUp and
        // the previous copy is released first.
        if (::downEvent.isInitialized) downEvent.recycle()
        downEvent = MotionEvent.obtain(event)
        // The default listener returns true here, which makes onTouch return true on ACTION_DOWN
        // so that the view keeps receiving the gesture.
        return listener.onDown(event)
    }

    override fun onShowPress(event: MotionEvent) {
        listener.onShowPress(event)
    }

    override fun onSingleTapUp(event: MotionEvent) = listener.onSingleTapUp(event)

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        var result = listener.onFling(e1, e2, velocityX, velocityY)
        if (!result) {
            val direction = getFlingDirection(e1, e2, velocityX, velocityY)
            result = listener.onHandyFling(direction, e1, e2, velocityX, velocityY)
        }
        return result
    }

    override fun onLongPress(event: MotionEvent) {
        listener.onLongPress(event)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        var result = listener.onScroll(e1, e2, distanceX, distanceY)
        if (!result) {
            // The direction is fixed by the first scroll the listener leaves unhandled and is kept
            // until the gesture ends.
            if (scrollDirection == Direction.DIRECTION_N) {
                // The delta is measured from the down position in raw screen coordinates. The
                // larger axis wins and a tie counts as vertical, so dx 30, dy -10 gives R and dx
                // 10, dy 10 gives D.
                val deltaX = e2.rawX - e1.rawX
                val deltaY = e2.rawY - e1.rawY
                val direction = when {
                    Math.abs(deltaX) > Math.abs(deltaY) && deltaX > 0 -> Direction.DIRECTION_R
                    Math.abs(deltaX) > Math.abs(deltaY) -> Direction.DIRECTION_L
                    deltaY > 0 -> Direction.DIRECTION_D
                    else -> Direction.DIRECTION_U
                }
                scrollDirection = direction
            }
            result = listener.onHandyScroll(scrollDirection, e1, e2, distanceX, distanceY)
        }
        return result
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val result = gestureDetector.onTouchEvent(event)
        if (listOf(MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL).contains(event.actionMasked)) {
            listener.onUp(downEvent, event)
            // Reset so that the next gesture picks its own scroll direction.
            scrollDirection = Direction.DIRECTION_N
        }
        return result
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return listener.onSingleTapConfirmed(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return listener.onDoubleTap(e)
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return listener.onDoubleTapEvent(e)
    }

    /**
     * Every callback has a default, so implementers override only what they need; the false
     * defaults let the dispatcher fall through to the handy callbacks.
     */
    interface HandyGestureListener : GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

        override fun onDown(event: MotionEvent) = true

        override fun onShowPress(event: MotionEvent) = Unit

        override fun onSingleTapUp(event: MotionEvent) = false

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) = false

        /**
         * 识别出的 fling 手势
         *
         * @param direction 手势的方向
         */
        @MainThread
        fun onHandyFling(@Direction direction: Int, e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) = false

        override fun onLongPress(event: MotionEvent) = Unit

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) = false

        /**
         * 识别出的滑动手势
         *
         * @param direction 手势的方向
         */
        @MainThread
        fun onHandyScroll(@Direction direction: Int, e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) = false

        /**
         * Called with the saved down event and the up or cancel event, whether or not any other
         * callback fired.
         */
        fun onUp(e1: MotionEvent, e2: MotionEvent) = Unit

        override fun onSingleTapConfirmed(event: MotionEvent) = false

        override fun onDoubleTap(event: MotionEvent) = false

        override fun onDoubleTapEvent(event: MotionEvent) = false
    }

    /**
     * Each directional value is a distinct single bit, and DIRECTION_N is zero.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Direction.DIRECTION_N, Direction.DIRECTION_U, Direction.DIRECTION_D, Direction.DIRECTION_L, Direction.DIRECTION_R)
    annotation class Direction {

        companion object {
            const val DIRECTION_N = 0
            const val DIRECTION_U = 8
            const val DIRECTION_D = 4
            const val DIRECTION_L = 2
            const val DIRECTION_R = 1
        }

    }
}
