/*
 * Shows a closed-state panel with a reason text, and hides it when the panel itself or the ok view
 * is tapped. showWithReason and hide are the two entry points: each flips visibility, plays a 300
 * ms slide-and-fade only while the window is shown, and starts or stops the rotation of vGlory.
 * Every change to this view's own visibility is reported to onVisibilityChangedListener.
 */
package com.lorrenia.ktvlib.element

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.startSelfRotate
import com.lorrenia.framework.utils.view.stopSelfRotate
import com.lorrenia.ktvlib.R

class MultiTurntableClosedElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val tvClosedReason: TextView by bindView(R.id.k1)
    private val ok: View by bindView(R.id.uf)
    private val vGlory: View by bindView(R.id.I2)

    /**
     * Receives true when this view becomes VISIBLE and false for any other state.
     */
    var onVisibilityChangedListener: VisibilityListener? = null

    init {
        View.inflate(context, R.layout.u3, this)
        ok.setOnClickListener {
            hide()
        }
        setOnClickListener { hide() }
    }

    fun hide() {
        // Visibility is set before the animation starts, but a parent still draws a child that has
        // an animation attached, so the fade-out plays even though the view is already INVISIBLE.
        if (this.visibility != View.VISIBLE) return
        visibility = View.INVISIBLE
        if (windowVisibility == View.VISIBLE) {
            // Slide down by the parent's height while fading out
            val set = AnimationSet(false)
            set.duration = 300
            set.addAnimation(TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f))
            set.addAnimation(AlphaAnimation(1.0f, 0.0f))
            startAnimation(set)
        }
        vGlory.stopSelfRotate()
    }

    fun showWithReason(closedReason: CharSequence?) {
        // The text is set before the early return, so a new reason replaces the old one on an
        // already visible panel without replaying the animation.
        tvClosedReason.text = closedReason
        if (visibility == View.VISIBLE) return
        visibility = View.VISIBLE
        if (windowVisibility == View.VISIBLE) {
            // Slide up from below the parent while fading in
            val set = AnimationSet(false)
            set.duration = 300
            set.addAnimation(TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f))
            set.addAnimation(AlphaAnimation(0f, 1f))
            startAnimation(set)
        }
        vGlory.startSelfRotate(10000)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // This callback also fires when an ancestor's visibility changes, so only changes to this
        // view reach the listener.
        if (changedView == this) {
            onVisibilityChangedListener?.onVisibilityChanged(this, visibility == View.VISIBLE)
        }
    }
}
