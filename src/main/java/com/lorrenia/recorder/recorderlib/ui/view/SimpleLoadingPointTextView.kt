/*
 * TextView that shows a message followed by an animated row of one to three dots. setLoadingText
 * stores the message, fixes the view width to fit the longest frame, and starts a looping
 * ValueAnimator whose updates rewrite the text through a format string. Hiding the view or
 * detaching it from the window stops the animation. Reattaching restarts it if a message was set
 * and the view is visible.
 */
package com.lorrenia.recorder.recorderlib.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.recorder.recorderlib.R

class SimpleLoadingPointTextView : TextView {
    /**
     * The frames are padded with spaces to the same length, so each frame takes similar room.
     */
    private val frames = arrayOf(".    ", ". .  ", ". . .")
    private var animator: ValueAnimator? = null
    private var loadingText: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    private fun startLoading() {
        AppMethodBeat.i(135482)
        if (animator == null) {
            // Values run from 0 to 3 over one second; the value 3 wraps to frame 0 through the
            // modulo below.
            animator = ValueAnimator.ofInt(0, frames.size).setDuration(1000)
        }

        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.addUpdateListener { valueAnimator ->
            AppMethodBeat.i(135476)
            val value = valueAnimator.animatedValue as Int
            text = ResourceUtils.getString(R.string.recorderlib_b0, loadingText, frames[value % frames.size])
            AppMethodBeat.o(135476)
        }
        animator?.start()
        AppMethodBeat.o(135482)
    }

    fun setLoadingText(txt: String) {
        AppMethodBeat.i(135485)
        loadingText = txt
        text = ResourceUtils.getString(R.string.recorderlib_b0, txt, frames[0])
        val rect = Rect()

        val longestTxt = ResourceUtils.getString(R.string.recorderlib_b0, loadingText, frames[2])
        paint.getTextBounds(longestTxt, 0, longestTxt.length, rect)
        // The width comes from the three-dot frame plus 10 dp, so the text does not change width
        // between frames; layoutParams must already exist when this is called.
        layoutParams.width = rect.width() + ResourceUtils.dpToPx(10)

        startLoading()
        AppMethodBeat.o(135485)
    }

    override fun setVisibility(visibility: Int) {
        AppMethodBeat.i(135490)
        if (visibility != View.VISIBLE) {
            // Hiding the view stops text updates by dropping the listeners and stopping the animator.
            animator?.removeAllUpdateListeners()
            animator?.cancel()
            clearAnimation()
        }
        super.setVisibility(visibility)
        AppMethodBeat.o(135490)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animator != null && loadingText != null && visibility == View.VISIBLE) {
            // Old listeners are dropped before startLoading adds a new one, so only one listener
            // writes the text.
            animator?.removeAllUpdateListeners()
            startLoading()
        }
    }

    override fun onDetachedFromWindow() {
        // The listeners are kept here and are replaced on the next attach.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
