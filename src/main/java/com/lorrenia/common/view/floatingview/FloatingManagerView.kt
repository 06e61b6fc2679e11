/*
 * A full-size FrameLayout that inflates a delete icon and lets a subclass-supplied view be dragged
 * by a ViewDragHelper. Touches that land on that view set dragging, and onTouchEvent then feeds
 * them to the helper. While the view moves, its position is kept inside the padding plus a 10 dp
 * margin, and the delete icon is shown. A view moved above deleteThreshold vibrates once and
 * highlights the icon. On release the view either triggers notifyAbsorbed(true) in the delete zone
 * or snaps to the nearer side, with computeScroll driving the settle animation; touch, attach and
 * detach events go to the FloatingManagerListener set through setMagnetViewListener.
 */
package com.lorrenia.common.view.floatingview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.RequiresApi
import androidx.customview.widget.ViewDragHelper

import com.lorrenia.common.R
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils

/**
 * 可吸附，拖拽的悬浮控件
 */
abstract class FloatingManagerView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Local coordinates of the last ACTION_DOWN, compared against touchSlop by isClickEvent on
     * ACTION_UP.
     */
    private var downX = 0f
    private var downY = 0f

    /**
     * The screen bounds of this view decide in onInterceptTouchEvent whether a gesture is dragged;
     * returning null means nothing is ever dragged.
     */
    abstract fun getMagnetView(): View?

    abstract fun getDismissView(): View?


    private var touchSlop: Int = 0

    /**
     * Receives every callback below; while it is null all notifications are skipped.
     */
    private var magnetViewListener: FloatingManagerListener? = null
    /**
     * Used as the settle target after a release and as the vertical offset in onLayout; it changes
     * only when a release ends outside the delete zone.
     */
    private var lastTop: Int = 0 //最后上次悬浮容器离顶部的Y值
    private var lastLeft: Int = 0 //最后上次悬浮容器离左侧的X值

    /**
     * Added to the padding on every side, both when clamping during a drag and when snapping on
     * release.
     */
    private val edgeMargin: Int = DensityUtils.dpToPx(10f)
    /**
     * Null when the service lookup does not yield a Vibrator, in which case the delete zone only
     * changes the icon.
     */
    private var vibrator: Vibrator?

    private lateinit var dragHelper: ViewDragHelper
    /**
     * Last clamped position from the drag callbacks, read by onViewReleased to pick the snap side
     * and test the delete zone.
     */
    private var posY = 0
    private var posX = 0
    private var deleteView: ImageView? = null
    /**
     * Tops smaller than this count as over the delete icon; it is computed once in initDragHelper.
     */
    private var deleteThreshold: Float = 0.toFloat()
    /**
     * Makes the vibration fire once per entry into the delete zone; it is reset on leaving the
     * zone and on release.
     */
    private var vibrated: Boolean = false
    /**
     * Set by onInterceptTouchEvent; onTouchEvent passes events to dragHelper only while it is
     * true.
     */
    private var dragging: Boolean = false

    /**
     * initDragHelper runs last because it reassigns lastLeft and inflates the layout that holds
     * the delete icon.
     */
    init {

        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        lastTop = DeviceInfoUtils.getScreenWidth()
        lastLeft = DeviceInfoUtils.getScreenWidth()
        vibrator = App.INSTANCE.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        initDragHelper()
    }

    /**
     * Stores the down position and time that isClickEvent measures against on ACTION_UP.
     */
    private fun recordTouchDown(event: MotionEvent) {
        downX = event.x
        downY = event.y
        event.rawX
        event.rawY
        downTime = System.currentTimeMillis()
    }

    /**
     * Reached for short taps only, and forwards to the listener's onDrag.
     */
    private fun onMagnetClick() {
        magnetViewListener?.onDrag(this)
    }

    /**
     * The hide animation runs only if the icon is visible. The 260 ms delayed post sets INVISIBLE
     * in every case, so the icon ends hidden even when no animation ran.
     */
    private fun hideDeleteView() {
        if (deleteView?.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.floating_delete_hide)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    deleteView?.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            deleteView?.startAnimation(animation)
        }
        deleteView?.postDelayed(object : Runnable {
            override fun run() {
                deleteView?.visibility = View.INVISIBLE
            }
        }, 260)
    }

    /**
     * RTL starts lastLeft at 0, otherwise at screen width; onLayout compares the view's centre
     * with a third of the screen width, so the first layout docks left in RTL and right otherwise,
     * as long as the magnet view is narrower than two thirds of the screen.
     */
    private fun initDragHelper() {
        lastLeft = when {
            ResourceUtils.isRtl() -> {
                0
            }
            else -> {
                DeviceInfoUtils.getScreenWidth()
            }
        }
        dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {

            // Any child may be captured; the gate is the dragging flag set during interception.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return true
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                // A step of more than 3 px counts as a real move: the listener gets onFinish and
                // the icon is shown, which returns early if already visible.
                if (Math.abs(dx) > 3) {
                    magnetViewListener?.onFinish(this@FloatingManagerView)
                    showDeleteView()
                }
                // Example: width 1080, child 200, no padding, margin 30 px (10 dp at density 3)
                // keeps left within 30..850.
                val newLeft = left.coerceAtLeast(paddingLeft + edgeMargin).coerceAtMost(
                    width - child.width - paddingRight - edgeMargin)
                posX = newLeft
                return newLeft
            }

            @SuppressLint("MissingPermission")
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                if (Math.abs(dy) > 3) {
                    magnetViewListener?.onFinish(this@FloatingManagerView)
                    showDeleteView()
                }
                val newTop = top.coerceAtLeast(paddingTop + edgeMargin).coerceAtMost(
                    height - child.height - paddingBottom - edgeMargin)
                posY = newTop

                // Entering the zone vibrates 50 ms once and switches to the selected icon and
                // background; leaving restores the normal look and re-arms the vibration.
                if (newTop < deleteThreshold) {
                    if (vibrator != null && vibrator!!.hasVibrator()) {
                        if (!vibrated) {
                            // API 26 and later use VibrationEffect; older versions fall back to
                            // the deprecated duration overload.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                vibrator?.vibrate(
                                    VibrationEffect.createOneShot(
                                        50,
                                        VibrationEffect.DEFAULT_AMPLITUDE
                                    )
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                vibrator?.vibrate(50)
                            }
                            vibrated = true
                        }

                    }
                    deleteView?.setImageResource(R.drawable.ic_floating_delete_selected)
                    deleteView?.setBackgroundColor(ResourceUtils.getColor(R.color.floating_delete_selected_bg))
                } else {
                    vibrated = false
                    deleteView?.setImageResource(R.drawable.ic_floating_delete_normal)
                    deleteView?.setBackgroundColor(ResourceUtils.getColor(R.color.floating_delete_normal_bg))
                }
                return newTop
            }

            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                val childWidth = releasedChild.width
                // middleX holds the full width, so the test compares the child's centre with half
                // the width. Example: width 1080, child 200, posX 400 gives 500 < 540, which snaps
                // to the left margin.
                val middleX = width
                val leftMargin = paddingLeft + edgeMargin
                val rightMargin = width - releasedChild.width - paddingRight - edgeMargin
                // 判定位于中线左或者右
                posX = if (posX + childWidth / 2 >= middleX / 2) rightMargin else leftMargin
                // In the delete zone no settle is started; the icon is hidden and the listener
                // learns through notifyAbsorbed(true).
                if (posY < deleteThreshold) {
                    deleteView?.visibility = View.INVISIBLE
                    notifyAbsorbed(true)
                } else {
                    // Saved so that onLayout and later settles reuse the docked position.
                    lastTop = posY
                    lastLeft = posX
                    // Settling only starts the animation; computeScroll advances it frame by frame
                    // after the postInvalidateOnAnimation below.
                    dragHelper.settleCapturedViewAt(lastLeft, lastTop)
                }
                deleteView?.setImageResource(R.drawable.ic_floating_delete_normal)
                vibrated = false
                hideDeleteView()
                postInvalidateOnAnimation()
            }
        })
        // The layout is inflated into this view, and the delete icon is looked up from it.
        View.inflate(context, R.layout.layout_floating_manager, this)
        deleteView = findViewById(R.id.iv_floating_delete)
        // The icon's y plus its layout height, taken once at construction; it is 0 when the icon
        // is missing, and then no top can fall below it.
        deleteThreshold = deleteView?.run {
            y + layoutParams.height
        } ?: 0f
    }

    private var downTime = 0L

    /**
     * Example: with touchSlop 24, a finger moving 10 px in 100 ms is a click, while the same move
     * taking 200 ms is not.
     */
    private fun isClickEvent(event: MotionEvent): Boolean {
        return System.currentTimeMillis() - downTime < 150 &&
                Math.abs(event.x - downX) < touchSlop &&
                Math.abs(event.y - downY) < touchSlop
    }

    /**
     * The early return keeps a visible icon from restarting its animation; VISIBLE is set when the
     * animation starts, so the icon appears together with it.
     */
    private fun showDeleteView() {
        if (deleteView?.visibility == View.VISIBLE) return
        val animation = AnimationUtils.loadAnimation(context, R.anim.floating_delete_show)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                deleteView?.visibility = View.VISIBLE
            }

        })
        deleteView?.startAnimation(animation)
    }

    /**
     * 通知已经显示到界面上了
     */
    fun notifyAttached() {
        // FloatingViewManager calls this only after the view was actually added to a container; it
        // forwards to the listener's onHide.
        magnetViewListener?.let { listener ->
            listener.onHide(this)
        }
    }


    /**
     * 通知已经从界面上隐藏了
     */
    fun notifyAbsorbed(stopPlayer: Boolean) {
        // Called with true from a release in the delete zone and with false by FloatingViewManager
        // when an add is refused.
        magnetViewListener?.let { listener ->
            listener.onExpandChanged(this, stopPlayer)
        }
    }

    /**
     * FloatingViewManager also re-applies its stored listener whenever it attaches a parentless
     * view.
     */
    fun setMagnetViewListener(listener: FloatingManagerListener?) {
        magnetViewListener = listener
    }

    /**
     * Called every frame; it keeps requesting frames while the helper reports that the settle is
     * still moving.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    override fun computeScroll() {
        super.computeScroll()
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation()
        }
    }

    /**
     * Each attach starts with the delete icon hidden, then notifies onMove.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        deleteView?.visibility = View.INVISIBLE
        magnetViewListener?.onMove(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Each detach notifies onShow.
        magnetViewListener?.onShow(this)
    }

    /**
     * Compares raw screen coordinates with the magnet view's screen rectangle, excluding its
     * edges. Inside it, dragging is set and the helper decides interception. Outside it, every
     * event that passes here outside the dismiss view fires onDismiss. This path always returns
     * false, so children still receive the event.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val magnetView = getMagnetView()
        if (magnetView != null) {
            val locations = IntArray(2)
            magnetView.getLocationOnScreen(locations)
            val left: Int = locations[0]
            val top: Int = locations[1]
            val bottom = top + magnetView.height
            val right = left + magnetView.width
            val x: Float = ev.rawX
            val y: Float = ev.rawY
            if (y > top && y < bottom) {
                if (x > left && x < right) {
                    dragging = true
                    return dragHelper.shouldInterceptTouchEvent(ev)
                }
            }
        }
        dragging = false
        val dismissView = getDismissView()
        if (dismissView != null) {
            val locations = IntArray(2)
            dismissView.getLocationOnScreen(locations)
            val left: Int = locations[0]
            val top: Int = locations[1]
            val bottom = top + dismissView.height
            val right = left + dismissView.width
            val x: Float = ev.rawX
            val y: Float = ev.rawY
            if (y > top && y < bottom) {
                if (x > left && x < right) {
                    return false
                }
            }
            magnetViewListener?.onDismiss(this)
        }
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val dismissView = getDismissView()
        if (dismissView != null) {
            val magnetView = getMagnetView()
            // Picks the side from where the view was last left. Example: screen 1080, lastLeft
            // 850, magnet 200 gives centre 950 > 360, which docks right.
            val magnetViewCenterX = lastLeft + (magnetView?.width ?: 0) / 2
            val screenWidth = DeviceInfoUtils.getScreenWidth()
            when {
                magnetViewCenterX > (screenWidth / 3) -> {
                    // 停靠右侧
                    posX = width - dismissView.width - paddingRight - edgeMargin
                }
                else -> {
                    // 停靠左侧
                    posX = paddingLeft + edgeMargin
                }
            }
            lastLeft = posX
            // These offsets are relative shifts added to the position that super.onLayout just
            // assigned.
            dismissView.offsetLeftAndRight(posX)
            dismissView.offsetTopAndBottom(lastTop)
            // Keeps posX and posY in step with the docked position so the next release starts from
            // it.
            posX = lastLeft
            posY = lastTop
        }
    }

    /**
     * On ACTION_UP a short tap calls onMagnetClick, and anything longer calls the listener's
     * onClick. Events then reach the drag helper only while dragging; an exception from the helper
     * is printed and the event is reported as unhandled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> recordTouchDown(event)
            MotionEvent.ACTION_UP -> {
                if (isClickEvent(event)) {
                    //点击事件
                    onMagnetClick()
                } else {
                    magnetViewListener?.onClick(this)
                }
            }
        }
        return try {
            if (dragging) {
                dragHelper.processTouchEvent(event)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
