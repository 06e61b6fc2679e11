/*
 * Shows a draggable floating panel with two effect-sound shortcuts, a "more" button and a close
 * button, and reports taps on them through EffectCallback. show() takes the first two effects from
 * EffectSoundManager and keeps them in selectedEffects, so each shortcut's click listener can map
 * its slot index to an effect. Once a finger moves past the touch slop, the panel intercepts the
 * gesture and onTouchEvent moves it by the raw finger offset. On release, snapToEdge clamps it
 * inside the screen margins and pushes it to the nearer side, and a one-shot pre-draw listener
 * does the same snap once the view first has a size.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.resetViewTransform
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.quasato.online.announcement.EffectSoundManager
import com.lorrenia.quasato.online.audio.EffectSound
import com.lorrenia.quasato.onlinelib.R
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Live Effect Sound in float view
 *
 */
class FloatEffectSoundLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Used both as the drag threshold in onInterceptTouchEvent and as the per-axis limit for a tap
     * in isTapGesture.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Position of the View when touch down, relative to its parent
     */
    private val viewStartPoint = Point()

    /**
     * Raw touch position on the screen when touch down
     */
    private val touchDownRawPoint = PointF()

    /**
     * Screen width
     */
    private val screenWidth by lazy { DisplayUtils.getScreenWidth() }

    /**
     * Screen height
     */
    private var screenHeight = DeviceInfoUtils.getScreenHeight()

    /**
     * View distance from screen left side
     */
    private val startMargin by lazy { DensityUtils.dpToPx(10f) }

    /**
     * View distance from screen right side
     */
    private val endMargin by lazy { ResourceUtils.getDimenPixelSize(R.dimen.b) }

    /**
     * View distance from bottom
     */
    private val bottomMargin by lazy { ResourceUtils.getDimenPixelSize(R.dimen.a) }
    /**
     * View distance from top
     */
    private val topMargin by lazy { DensityUtils.dpToPx(50f) }

    private val ivEffect1: ImageView by ViewFinder.findView(this, R.id.q0)
    private val ivEffect2: ImageView by ViewFinder.findView(this, R.id.r0)
    private val ivMoreEffect: ImageView by ViewFinder.findView(this, R.id.u0)
    private val ivClose: ImageView by ViewFinder.findView(this, R.id.p0)
    /**
     * Slot order matches selectedEffects: index 0 is the q0 view and index 1 is the r0 view;
     * show() fills the slots only when this list holds exactly two.
     */
    private val effectViewList: List<ImageView> by ViewFinder.findViews(this, R.id.q0, R.id.r0)
    /**
     * Filled only by show(). The click listeners read it with getOrNull, so a tap before any
     * effects are loaded sends no callback.
     */
    private val selectedEffects = mutableListOf<EffectSound>()
    var initMarginBottom = DensityUtils.dpToPx(300f).toFloat()
    var callback: EffectCallback? = null

    init {
        inflate(context, R.layout.online_y, this)
        ivEffect1.setOnClickListener {
            ivEffect1.resetViewTransform()
            selectedEffects.getOrNull(0)?.let { effect ->
                callback?.onEffectSelected(effect)
            }
        }
        ivEffect2.setOnClickListener {
            ivEffect2.resetViewTransform()
            selectedEffects.getOrNull(1)?.let { effect ->
                callback?.onEffectSelected(effect)
            }
        }
        ivMoreEffect.setOnClickListener {
            callback?.onMoreClick()
        }
        ivClose.setOnClickListener {
            // The panel hides itself before notifying the callback, so onClose sees it already
            // GONE.
            visibility = GONE
            callback?.onClose()
        }
        ivMoreEffect.setChangeAlphaWhenPressed(0.5f)
        ivClose.setChangeAlphaWhenPressed(0.5f)
        // Waits until width and height are nonzero because snapToEdge needs the real size. It then
        // removes itself so the snap runs once, and returns true so the frame still draws.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (width > 0 && height > 0) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                    snapOnLayout()
                }
                return true
            }
        })
    }

    /**
     * View snap to the nearer side edge and stays within the vertical bounds
     */
    private fun snapToEdge() {
        val minMovingX = startMargin.toFloat()
        // Right limit of the panel's x. For example, screenWidth 1080, width 200 and endMargin 30
        // give 850.
        val maxMovingX = (screenWidth - width - endMargin).toFloat()
        val ViewCenterX = x + width / 2
        // snap left side or right side
        if (x < minMovingX) {
            x = minMovingX
        } else if (x > maxMovingX) {
            x = maxMovingX
        } else if (x > 0 && x < maxMovingX) {
            x = if (ViewCenterX <= screenWidth / 2) minMovingX else maxMovingX
        }

        // Vertically the panel is only clamped, not snapped. With screenHeight 2000, height 300
        // and bottomMargin 100, y is held at or below 1600 and at or above topMargin.
        y = when {
            y < topMargin -> topMargin.toFloat()
            y > screenHeight - height - bottomMargin
            -> (screenHeight - height - bottomMargin).toFloat()
            else -> y
        }
    }

    private var downX = 0f
    private var downY = 0f
    private var downTime: Long = 0

    /**
     * record touch down pos
     */
    private fun recordTouchDown(event: MotionEvent) {
        downX = event.x
        downY = event.y
        event.rawX
        event.rawY
        downTime = System.currentTimeMillis()
    }

    /**
     * snap to edge on layout
     */
    private fun snapOnLayout() {
        snapToEdge()
    }

    /**
     * judge the touch gesture is a tap gesture or not
     */
    private fun isTapGesture(event: MotionEvent): Boolean {
        // A tap must end under 150 ms after the recorded down time and move less than touchSlop on
        // each axis.
        return System.currentTimeMillis() - downTime < 150 &&
            abs(event.x - downX) < touchSlop &&
            abs(event.y - downY) < touchSlop
    }

    /**
     * Child buttons keep short presses. Once the raw distance from the down point exceeds
     * touchSlop (for example 6 and 8 px give 10), the gesture is taken from them and delivered to
     * onTouchEvent as a drag.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                viewStartPoint.set(x.toInt(), y.toInt())
                touchDownRawPoint.set(ev.rawX, ev.rawY)
                // Keeps ancestors from taking over the gesture while it may still become a drag.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (hypot(
                    (ev.rawX - touchDownRawPoint.x).toDouble(),
                    (ev.rawY - touchDownRawPoint.y).toDouble()
                ) > touchSlop
                ) {
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.apply {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // This sets the same start values as the intercept path, so drag offsets are
                    // computed the same way whether or not a child saw the down.
                    viewStartPoint.set(this@FloatEffectSoundLayout.x.toInt(), this@FloatEffectSoundLayout.y.toInt())
                    touchDownRawPoint.set(rawX, rawY)
                    recordTouchDown(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Raw screen coordinates are used because local ones shift as the view moves.
                    // For example, start x 850 with the finger going from 1000 to 700 gives x 550.
                    this@FloatEffectSoundLayout.x = rawX - touchDownRawPoint.x + viewStartPoint.x
                    this@FloatEffectSoundLayout.y = rawY - touchDownRawPoint.y + viewStartPoint.y
                    return true
                }
                MotionEvent.ACTION_CANCEL -> {
                    // On a cancelled gesture the panel snaps exactly as on release.
                    snapToEdge()
                    if (isTapGesture(event)) {
                        visibility = View.VISIBLE
                    }
                }
                MotionEvent.ACTION_UP -> {
                    snapToEdge()
                    if (isTapGesture(event)) {
                        visibility = View.VISIBLE
                    }
                }
            }
            // Every non-null event is consumed so the rest of the gesture keeps arriving here.
            return true
        }
        return super.onTouchEvent(event)
    }

    fun show() {
        // While the panel is visible, the effect list is not re-read and the slots keep their
        // images.
        if (visibility == View.VISIBLE) {
            return
        }
        selectedEffects.clear()
        val effectList = EffectSoundManager.getEffectSounds(context)
        // Needs at least two effects and exactly two slots, and effects beyond the first two are
        // ignored. Otherwise the panel stays GONE, with selectedEffects left empty.
        if (effectList.size >= 2 && effectViewList.size == 2) {
            for (i in 0 until 2) {
                selectedEffects.add(effectList[i])
                effectViewList[i].setImageResource(effectList[i].resId)
            }
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun hide() {
        visibility = View.GONE
    }

    /**
     * Implemented by the host to receive the panel's "more", effect and close taps.
     */
    interface EffectCallback {

        fun onMoreClick()

        fun onEffectSelected(effect: EffectSound)

        fun onClose()
    }
}
