/*
 * An image button that shrinks while pressed and springs back when released or when the touch is
 * cancelled. It registers itself as its own touch listener and plays a packaged animation on the
 * view for each of those touch events. Any running animation is cleared when the view is detached
 * or hidden.
 */
package com.lorrenia.baserecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.lorrenia.baserecord.R

/**
 * 按下时缩小、抬起或取消时还原的图片点击view
 */
class BaseRecordScaleAnimationImageView : ImageView, View.OnTouchListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The one- and two-argument constructors chain here, so every construction path registers the
     * listener; a later outside setOnTouchListener call replaces it and the animations stop.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setOnTouchListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
    }

    /**
     * 监听 touch event 然后进行展示动画，不消费事件
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // A non-clickable view plays no feedback.
        if (!isClickable) {
            return false
        }
        if ((event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) && view != null) {
            val ani = AnimationUtils.loadAnimation(context, R.anim.baserecord_a);
            // 按钮图片恢复正常
            view.startAnimation(ani)
        }
        if (event?.action == MotionEvent.ACTION_DOWN && view != null) {
            val ani = AnimationUtils.loadAnimation(context, R.anim.baserecord_b);
            // 按钮图片缩小
            view.startAnimation(ani)
        }
        // Returning false leaves the event to the normal ImageView handling, so clicks still fire;
        // moves and other actions play nothing.
        return false
    }

    override fun setVisibility(visibility: Int) {
        // Dropping the animation when hidden means the view comes back unscaled.
        if (visibility != View.VISIBLE) {
            clearAnimation()
        }
        super.setVisibility(visibility)
    }
}
