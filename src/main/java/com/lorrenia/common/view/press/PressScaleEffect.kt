/*
 * Shrinks a clickable view to 0.87 of its starting scale while it is pressed. It animates the view
 * back on release, on cancel, or when the finger slides outside the view. attach builds the effect
 * and installs the internal touch listener, and that listener drives animateTo. animateTo cancels
 * any running scale animation before it starts a new X/Y pair.
 */
package com.lorrenia.common.view.press

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import java.lang.ref.WeakReference

/**
 *  点击缩小效果
 */
class PressScaleEffect private constructor(view: View) : ViewEffect {
    private var viewRef: WeakReference<View>? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Taken from scaleX only at construction, and every shrink-back animates both axes to this
     * value.
     */
    private val originalScale = view.scaleX
    private val touchListener = object : View.OnTouchListener {
        private var exited = false
        // Bounds are stored in parent coordinates on ACTION_DOWN; exited keeps the shrink-back
        // from restarting on every later move.
        private var bounds: Rect? = null

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (v.isClickable) {
                val action = event.action
                if (action == MotionEvent.ACTION_DOWN) {
                    exited = false
                    bounds = Rect(v.left, v.top, v.right, v.bottom)
                    animateTo(v, 0.87f, 50)
                } else if (action == MotionEvent.ACTION_MOVE) {
                    val rect = bounds
                    if (rect != null && !exited) {
                        // event.x/y are view-local, so adding left/top moves them into the bounds'
                        // parent coordinates; with left 100, right 200 and x 120 the point is 220,
                        // outside, so the view scales back.
                        val insideView = rect.contains(v.left + event.x.toInt(), v.top + event.y.toInt())
                        if (!insideView) {
                            exited = true
                            animateTo(v, originalScale, 125)
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    animateTo(v, originalScale, 125)
                }
            }
            // Returning false leaves the event unconsumed, so normal click handling still runs.
            return false
        }
    }

    private fun animateTo(view: View, scale: Float, duration: Long) {
        // Both cancels stop older animations from competing; a single-value ofFloat then starts
        // from the current scale.
        view.animate().cancel()
        animatorSet?.cancel()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale)
        scaleX.interpolator = interpolator
        scaleX.duration = duration
        scaleY.interpolator = interpolator
        scaleY.duration = duration
        animatorSet = AnimatorSet().apply {
            play(scaleX).with(scaleY)
        }
        scaleX.addUpdateListener(InvalidateListener(view))
        animatorSet?.start()
    }

    fun setClickAction(listener: View.OnClickListener?): ViewEffect {
        viewRef?.get()?.setOnClickListener(listener)
        return this
    }

    fun setTouchListener(listener: View.OnTouchListener?): ViewEffect {
        // Null restores the built-in scaling listener; a non-null listener replaces it, so
        // pressing no longer scales the view.
        val view = viewRef?.get() ?: return this
        if (listener == null) {
            viewRef?.get()?.setOnTouchListener(touchListener)
        } else {
            viewRef?.get()?.setOnTouchListener { v, event ->
                listener.onTouch(viewRef?.get(), event)
            }
        }
        return this
    }

    init {
        viewRef = WeakReference(view)
        // onTouch ignores views that are not clickable, so the effect needs this flag.
        viewRef?.get()?.isClickable = true
    }


    companion object {
        private val interpolator = AccelerateDecelerateInterpolator()
        fun attach(view: View): PressScaleEffect {
            val effect = PressScaleEffect(view)
            effect.setTouchListener(null) //初始化默认状态
            return effect
        }
    }

    private class InvalidateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val v = view.parent as? View ?: return
            v.invalidate()
        }
    }

}
