/*
 * Shows an experience bar whose primary progress is cost experience and whose secondary progress
 * stacks free experience on top, then animates a gain of addExp. setProgressData sets the bar at
 * once and posts a step that starts a light sweep and a one-second count-up, but only while the
 * view is attached. Both animators are kept in fields so cancelAnimators can stop them before each
 * new sweep and on detach. The add-end listener runs when the count-up reaches addExp.
 */
package com.lorrenia.quasato.familylib.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.quasato.familylib.R

class TaskExpProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private var attached: Boolean = false
    private var progressAnimator: ValueAnimator? = null
    private var lightAnimator: ObjectAnimator? = null
    /**
     * Called when the count-up reaches addExp; never called when addExp is 0, because no count-up
     * starts then.
     */
    private var addEndListener: Runnable? = null

    /**
     * Type 1 puts the gain into cost experience and moves the primary progress; any other value
     * grows only the secondary progress.
     */
    var type = 0
    var startFreeExp = 100
    var startCostExp = 100
    var maxFreeExp = 120
    var maxCostExp = 120
    var addExp = 20
    val pbProgress: ProgressBar
    private val erlLight: EnhancedRelativeLayout
    private val vLight: View

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_exp_progress, this, true)
        pbProgress = rootView.findViewById(R.id.pb_progress)
        erlLight = rootView.findViewById(R.id.erl_light)
        vLight = rootView.findViewById(R.id.v_light)
    }

    private fun startProgressAnimation(progressBar: ProgressBar) {
        if (addExp == 0) {
            return
        }
        progressAnimator = ValueAnimator.ofInt(0, addExp).setDuration(1000)
        progressAnimator?.addUpdateListener {
            if (type == 1) {
                progressBar.progress = (it.animatedValue as Int) + startCostExp
            }
            // Secondary progress always grows; e.g. cost 100, free 100 and frame value 5 give 205.
            progressBar.secondaryProgress = (it.animatedValue as Int) + startCostExp + startFreeExp
            if (it.animatedValue == addExp) addEndListener?.run()
        }
        progressAnimator?.start()

    }

    private fun startLightAnimation(view: View, fromOffsetX: Int, toOffsetX: Int) {
        // Uses the absolute value because offsets are negative in right-to-left layouts.
        erlLight.layoutParams.width = Math.abs(toOffsetX)
        cancelAnimators()

        lightAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromOffsetX.toFloat(), toOffsetX.toFloat())
        // Two repeats give three one-second sweeps after a 300 ms delay; the count-up below starts
        // without that delay.
        lightAnimator?.repeatCount = 2
        lightAnimator?.repeatMode = ObjectAnimator.RESTART
        lightAnimator?.duration = 1000
        lightAnimator?.startDelay = 300
        lightAnimator?.start()
        startProgressAnimation(pbProgress)
        lightAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }

        })
    }

    /**
     * Listeners are removed before cancel so that a cancelled sweep does not reach onAnimationEnd
     * and hide the light.
     */
    private fun cancelAnimators() {
        lightAnimator?.removeAllListeners()
        lightAnimator?.cancel()
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
    }

    fun setProgressData(startFreeExp: Int, startCostExp: Int, maxFreeExp: Int, maxCostExp: Int, addExp: Int, type: Int) {
        this.startFreeExp = startFreeExp
        this.startCostExp = startCostExp
        this.maxFreeExp = maxFreeExp
        this.maxCostExp = maxCostExp
        this.type = type
        // Caps the gain at the room left in the chosen pool; e.g. type 1 with cost 100 of 120 and
        // addExp 50 gives 20.
        this.addExp = if (type == 1) Math.min(addExp, maxCostExp - startCostExp) else Math.min(addExp, maxFreeExp - startFreeExp)
        pbProgress.max = maxFreeExp + maxCostExp
        pbProgress.progress = startCostExp
        pbProgress.secondaryProgress = startFreeExp + startCostExp
        // Posted so the bar has been laid out and has a width; it does nothing if the view is
        // detached or if the maxima sum to 0 or less, which avoids dividing by zero.
        post {
            if (!attached) {
                return@post
            }
            if (maxFreeExp + maxCostExp <= 0) {
                return@post
            }
            // Mirrored direction in right-to-left layouts
            val offset = (pbProgress.width * (startFreeExp + startCostExp + this.addExp) / (maxFreeExp + maxCostExp)) * if (ResourceUtils.isRtl()) -1 else 1

            // Example: width 300, starts 100 + 100, gain 20 and maxima sum 240 give 300 * 220 /
            // 240 = 275 px with integer division, or -275 in right-to-left layouts.
            startLightAnimation(vLight, 0, offset)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        cancelAnimators()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Sizes the light container after measuring, with the same formula and zero guard as the
        // posted sweep.
        if (maxFreeExp + maxCostExp > 0) {
            erlLight.layoutParams.width = ((pbProgress.measuredWidth) * (startFreeExp + startCostExp + addExp) / (maxFreeExp + maxCostExp))
        }
    }


    fun setOnAddEndListener(listener: Runnable) {
        this.addEndListener = listener
    }
}
