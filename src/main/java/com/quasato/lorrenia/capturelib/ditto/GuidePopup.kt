/*
 * Shows a transparent popup, as wide as the screen, whose tip text bobs vertically. It dismisses
 * itself when the bounce animation finishes and then calls onShowGuideEnd. The animator starts in
 * the constructor, so the countdown runs from creation rather than from showAtAnchor. Any
 * dismissal goes through GuidePopupDismissListener, which stops the Lottie view and the animator.
 */
package com.quasato.lorrenia.capturelib.ditto

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.setRightMargin
import com.lorrenia.framework.view.AnchoredPopupWindow

class GuidePopup(
    context: Context,
    var onShowGuideEnd: () -> Unit
) : AnchoredPopupWindow(context) {
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.V, null)
        val tvTip = contentView.findViewById<TextView>(R.id.Y2)
        val lottieView = contentView.findViewById<LottieAnimationView>(R.id.A0)
        setContentView(contentView)
        // This places the tip relative to the screen centre. For example, on a 1080 px screen at
        // density 3 the margin is 540 - 360 - 78 = 102 px. Narrow screens would go negative, so
        // the value is clamped to 0.
        var right = DisplayUtils.getScreenWidth() / 2f - DensityUtils.dpToPx(120f) - DensityUtils.dpToPx(26f)
        if (right < 0) {
            right = 0f
        }
        tvTip.setRightMargin(right.toInt())
        width = DisplayUtils.getScreenWidth()
        height = DisplayUtils.getNavigationBarHeight()
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Because the popup is focusable it takes key events, and touches outside it do not
        // dismiss it.
        isFocusable = true
        isOutsideTouchable = false
        val animator = ObjectAnimator.ofFloat(
            tvTip,
            View.TRANSLATION_Y, 0f, DensityUtils.dpToPx(10f).toFloat()
        ).apply {
            duration = 400
            interpolator = AccelerateDecelerateInterpolator()
            // With 6 repeats the animation makes 7 passes of 400 ms, about 2.8 s in total. REVERSE
            // makes odd passes go down and even passes go back, so it ends 10 dp down.
            repeatCount = 6
            repeatMode = ValueAnimator.REVERSE
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // dismiss() fires the dismiss listener, which cancels the animators before
                        // onShowGuideEnd runs.
                        dismiss()
                        onShowGuideEnd.invoke()
                    }
                }
            )
            start()
        }

        // Cancelling a running ObjectAnimator also delivers onAnimationEnd, so an early dismissal
        // still reaches onShowGuideEnd.
        setOnDismissListener(GuidePopupDismissListener(lottieView, animator))
    }


    fun showAtAnchor(anchor: View) {
        // Draws at the window's top-left corner; the anchor only supplies the window.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
    }
}
