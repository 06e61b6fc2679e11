/*
 * Lets the user drag this FrameLayout's content off screen along the directions allowed by
 * direction, by scrolling the layout itself, and then settles it either fully out or back in
 * place. onInterceptTouchEvent watches a gesture until it moves past touch slop in an allowed
 * direction, locks that direction in lockedDirection and takes over the events. onTouchEvent then
 * moves the content with the finger, tracks velocity and, on release, starts the Scroller.
 * computeScroll runs that animation frame by frame and, once it ends, tells onSliderListener which
 * direction was used and whether the content went out, then clears the shared gesture state.
 */
package com.lorrenia.framework.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Scroller
import androidx.core.math.MathUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.framework.R
import java.lang.Math.signum
import kotlin.math.abs

/**
 * I'm a host for sliding views.
 * 这个类实现对View的滑动效果，我用来作为需要被滑动的View界面容器。
 *
 * 你可以声明我的一些属性:
 * direction: 指定滑出的方向
 * boundary: 判断超过多少比例界面是开始滑动
 * interpolator: 指定滑动回界面时的插值器
 *
 * 如果你不声明我的属性，我将获取我的默认属性
 */
class SliderLayout @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Called once per finished release animation, from computeScroll.
     */
    var onSliderListener: OnSliderListener? = null
    /**
     * One of the DIRECTION_ flags while a drag is locked, 0 when none is; computeScroll clears it
     * when the release animation ends.
     */
    private var lockedDirection = 0
    /**
     * False from release until computeScroll has reported the finished animation, so the listener
     * fires only once per release.
     */
    private var settled = true
    /**
     * Whether the current release sends the content fully out (true) or back to its start (false).
     */
    private var changed = false
    private val viewConfiguration: ViewConfiguration = ViewConfiguration.get(getContext())
    private var velocityTracker: VelocityTracker? = null
    private val scroller: Scroller
    /**
     * Raw screen coordinates of the last ACTION_DOWN; every drag offset is measured from here.
     */
    private val touchDown: PointF = PointF()
    /**
     * Scroll position at ACTION_DOWN, the base from which finger offsets are subtracted.
     */
    private val scrollStart = Point()
    /**
     * 判断超过view的几分之几开始启动滑动
     */
    var boundary: Float
    /**
     * 指定滑动方向
     */
    var direction: Int
    /**
     * While the Scroller is running, each frame scrolls to its position and asks for another
     * frame; the first call after it finishes reports to the listener and resets the state, and
     * settled keeps that report from repeating.
     */
    override fun computeScroll() {
        AppMethodBeat.i(66148)
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            postInvalidateOnAnimation()
        } else if (!settled) {
            onSliderListener?.onSlider(this, lockedDirection, changed)
            lockedDirection = 0
            changed = false
            settled = true
        }
        AppMethodBeat.o(66148)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(66151)
        // Once a direction is locked, every further move goes to this layout's onTouchEvent
        // instead of the children.
        if (ev.action == MotionEvent.ACTION_MOVE && lockedDirection != 0) {
            AppMethodBeat.o(66151)
            return true
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch during the release animation ends it at its target and reports its
                // result at once, so it cannot run on into the new gesture.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                    scrollTo(scroller.finalX, scroller.finalY)
                    computeScroll()
                }
                // Point.set(x, y) through Kotlin's index operator: records the current scroll and
                // the finger's raw position as the drag baseline.
                scrollStart[scrollX] = scrollY
                touchDown[ev.rawX] = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetX = ev.rawX - touchDown.x
                val offsetY = ev.rawY - touchDown.y
                // Nothing is decided until the finger has moved farther than the touch slop,
                // measured as straight-line distance.
                if (Math.hypot(offsetX.toDouble(), offsetY.toDouble()) > viewConfiguration.scaledTouchSlop) {
                    val terminalX = when {
                        // A positive offsetX (finger moving right) maps to DIRECTION_LEFT and a
                        // negative one to DIRECTION_RIGHT, but only when that flag is in
                        // direction; likewise a positive offsetY maps to DIRECTION_UP.
                        direction and DIRECTION_LEFT_RIGHT == DIRECTION_LEFT_RIGHT -> if (offsetX > 0) DIRECTION_LEFT else DIRECTION_RIGHT
                        direction and DIRECTION_LEFT_RIGHT == DIRECTION_LEFT -> if (offsetX > 0) DIRECTION_LEFT else 0
                        direction and DIRECTION_LEFT_RIGHT == DIRECTION_RIGHT -> if (offsetX < 0) DIRECTION_RIGHT else 0
                        else -> 0
                    }
                    val terminalY = when {
                        direction and DIRECTION_UP_DOWN == DIRECTION_UP_DOWN -> if (offsetY > 0) DIRECTION_UP else DIRECTION_DOWN
                        direction and DIRECTION_UP_DOWN == DIRECTION_UP -> if (offsetY > 0) DIRECTION_UP else 0
                        direction and DIRECTION_UP_DOWN == DIRECTION_DOWN -> if (offsetY < 0) DIRECTION_DOWN else 0
                        else -> 0
                    }
                    // When both axes qualify the larger offset wins: with all four flags allowed,
                    // offset (20, -30) gives terminalX LEFT and terminalY DOWN, and 30 > 20 picks
                    // DOWN; equal offsets lock nothing and the next move tries again.
                    lockedDirection = when {
                        terminalX != 0 && terminalY == 0 -> terminalX
                        terminalX == 0 && terminalY != 0 -> terminalY
                        abs(offsetX) > abs(offsetY) -> terminalX
                        abs(offsetX) < abs(offsetY) -> terminalY
                        else -> 0
                    }
                }
            }
            // A gesture that ends here clears the lock so the next one starts unlocked.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> lockedDirection = 0
        }
        AppMethodBeat.o(66151)
        // True takes the rest of the gesture away from the children as soon as a direction is
        // locked.
        return lockedDirection != 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        AppMethodBeat.i(66159)
        // The tracker is obtained lazily for each gesture and recycled on ACTION_UP or
        // ACTION_CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scrollStart[scrollX] = scrollY
                touchDown[event.rawX] = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Repeats the direction choice from onInterceptTouchEvent for gestures that reach
                // this method without being intercepted, such as when no child takes the touch.
                if (lockedDirection == 0) {
                    val offsetX = event.rawX - touchDown.x
                    val offsetY = event.rawY - touchDown.y
                    if (Math.hypot(offsetX.toDouble(), offsetY.toDouble()) > viewConfiguration.scaledTouchSlop) {
                        val terminalX = when {
                            direction and DIRECTION_LEFT_RIGHT == DIRECTION_LEFT_RIGHT -> if (offsetX > 0) DIRECTION_LEFT else DIRECTION_RIGHT
                            direction and DIRECTION_LEFT_RIGHT == DIRECTION_LEFT -> if (offsetX > 0) DIRECTION_LEFT else DIRECTION_NONE
                            direction and DIRECTION_LEFT_RIGHT == DIRECTION_RIGHT -> if (offsetX < 0) DIRECTION_RIGHT else 0
                            else -> 0
                        }
                        val terminalY = when {
                            direction and DIRECTION_UP_DOWN == DIRECTION_UP_DOWN -> if (offsetY > 0) DIRECTION_UP else DIRECTION_DOWN
                            direction and DIRECTION_UP_DOWN == DIRECTION_UP -> if (offsetY > 0) DIRECTION_UP else 0
                            direction and DIRECTION_UP_DOWN == DIRECTION_DOWN -> if (offsetY < 0) DIRECTION_DOWN else 0
                            else -> 0
                        }
                        lockedDirection = when {
                            terminalX != 0 && terminalY == 0 -> terminalX
                            terminalX == 0 && terminalY != 0 -> terminalY
                            abs(offsetX) > abs(offsetY) -> terminalX
                            abs(offsetX) < abs(offsetY) -> terminalY
                            else -> 0
                        }
                    }
                }
                if (lockedDirection != 0) {
                    val scrollX = when (lockedDirection) {
                        // The offset is clamped to one side and to the view's size: for
                        // DIRECTION_LEFT with width 1000, a finger 1200 px right of touchDown
                        // gives 1000 and one moved left of it gives 0, so the content never passes
                        // its start or goes beyond one full width.
                        DIRECTION_LEFT -> MathUtils.clamp(event.rawX - touchDown.x, 0f, width.toFloat())
                        DIRECTION_RIGHT -> MathUtils.clamp(event.rawX - touchDown.x, -width.toFloat(), 0f)
                        else -> 0f
                    }
                    val scrollY = when (lockedDirection) {
                        DIRECTION_UP -> MathUtils.clamp(event.rawY - touchDown.y, 0f, height.toFloat())
                        DIRECTION_DOWN -> MathUtils.clamp(event.rawY - touchDown.y, -height.toFloat(), 0f)
                        else -> 0f
                    }
                    // Scroll is the negative of the finger offset, so a 300 px drag to the right
                    // from scrollStart.x 0 sets scrollX to -300 and the content follows the
                    // finger.
                    scrollTo(scrollStart.x - scrollX.toInt(), scrollStart.y - scrollY.toInt())
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                if (lockedDirection != 0) {
                    // Velocity in pixels per second, to compare with the scaled minimum fling
                    // velocity.
                    velocityTracker!!.computeCurrentVelocity(1000)
                    var destinationX = 0
                    var destinationY = 0
                    changed = false
                    when (lockedDirection) {
                        // The content goes out on a fast enough fling in the drag's own direction,
                        // or on a slower release once it has moved past boundary times the size:
                        // with width 1000 and boundary 0.3, a slow release at scrollX -350 goes to
                        // -1000, while at -200 it returns to 0; a fast fling the other way returns
                        // it.
                        DIRECTION_LEFT -> if (abs(velocityTracker!!.xVelocity) >= viewConfiguration.scaledMinimumFlingVelocity && signum(velocityTracker!!.xVelocity) > 0
                                || abs(velocityTracker!!.xVelocity) < viewConfiguration.scaledMinimumFlingVelocity && -this@SliderLayout.scrollX > width * boundary) {
                            destinationX = -width
                            changed = true
                        }
                        DIRECTION_RIGHT -> if (abs(velocityTracker!!.xVelocity) >= viewConfiguration.scaledMinimumFlingVelocity && signum(velocityTracker!!.xVelocity) < 0
                                || abs(velocityTracker!!.xVelocity) < viewConfiguration.scaledMinimumFlingVelocity && -this@SliderLayout.scrollX < -width * boundary) {
                            destinationX = width
                            changed = true
                        }
                        DIRECTION_UP -> if (abs(velocityTracker!!.yVelocity) >= viewConfiguration.scaledMinimumFlingVelocity && signum(velocityTracker!!.yVelocity) > 0
                                || abs(velocityTracker!!.yVelocity) < viewConfiguration.scaledMinimumFlingVelocity && -this@SliderLayout.scrollY > height * boundary) {
                            destinationY = -height
                            changed = true
                        }
                        DIRECTION_DOWN -> if (abs(velocityTracker!!.yVelocity) >= viewConfiguration.scaledMinimumFlingVelocity && signum(velocityTracker!!.yVelocity) < 0
                                || abs(velocityTracker!!.yVelocity) < viewConfiguration.scaledMinimumFlingVelocity && -this@SliderLayout.scrollY < -height * boundary) {
                            destinationY = height
                            changed = true
                        }
                    }
                    // Marking the state unsettled before starting lets computeScroll report this
                    // release once the Scroller finishes.
                    settled = false
                    // Animates from the current scroll to the chosen target, a full size out or 0,
                    // using the interpolator read from the layout's attributes.
                    scroller.startScroll(scrollX, scrollY, destinationX - scrollX, destinationY - scrollY)
                    invalidate()
                }
                // Recycled on every up or cancel, locked or not, so the next gesture obtains a
                // fresh tracker.
                velocityTracker!!.recycle()
                velocityTracker = null
            }
        }
        AppMethodBeat.o(66159)
        return true
    }

    interface OnSliderListener {
        fun onSlider(v: SliderLayout?, direction: Int, changed: Boolean)
    }

    companion object {
        /**
         * Bit flags: direction may combine them with or, and each axis is tested by masking with
         * its pair.
         */
        private const val DIRECTION_LEFT = 1 shl 0
        private const val DIRECTION_RIGHT = 1 shl 1
        private const val DIRECTION_LEFT_RIGHT = DIRECTION_LEFT or DIRECTION_RIGHT
        private const val DIRECTION_UP = 1 shl 2
        private const val DIRECTION_DOWN = 1 shl 3
        private const val DIRECTION_UP_DOWN = DIRECTION_UP or DIRECTION_DOWN
        private const val DIRECTION_NONE = 0

        init {
            AppMethodBeat.i(66166)
            AppMethodBeat.o(66166)
        }
    }

    init {
        AppMethodBeat.i(66162)
        // Reads boundary as a plain fraction (base 1, default 0.3), the release interpolator that
        // builds the Scroller (default decelerate_cubic), and direction (default DIRECTION_LEFT).
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SliderLayout, defStyleAttr, 0)
        boundary = ta.getFraction(R.styleable.SliderLayout_sliderBoundary, 1, 1, 0.3f)
        val resId = ta.getResourceId(R.styleable.SliderLayout_sliderInterpolator, android.R.interpolator.decelerate_cubic)
        val interpolator = AnimationUtils.loadInterpolator(context, resId)
        scroller = Scroller(context, interpolator)
        direction = ta.getInt(R.styleable.SliderLayout_sliderDirection, DIRECTION_LEFT)
        ta.recycle()
        AppMethodBeat.o(66162)
    }
}
