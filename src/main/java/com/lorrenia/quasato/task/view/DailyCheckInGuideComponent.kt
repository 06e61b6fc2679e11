package com.lorrenia.quasato.task.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.general.view.guideview.GuideComponent

/**
 * Guide tip under the daily check-in button of the task list: a tap on it goes to the guide click listener, which the task page uses to pass the tap on to the button.
 * The tip floats up and down while the guide is shown.
 */
class DailyCheckInGuideComponent : GuideComponent {
    private var tipView: View? = null
    private var guideClickListener: View.OnClickListener? = null
    private var floatAnimator: ObjectAnimator? = null

    override fun getView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.growth_guide_daily_check_in, null)
        view.setOnClickListener {
            // Read at click time, so the listener may be set after the guide is created.
            guideClickListener?.onClick(it)
        }
        tipView = view
        return view
    }

    fun setOnGuideClickListener(listener: View.OnClickListener?) {
        guideClickListener = listener
    }

    fun onGuideShow() {
        val view = tipView ?: return
        floatAnimator?.cancel()
        floatAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, 12f).apply {
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun onGuideDismiss() {
        floatAnimator?.cancel()
        floatAnimator = null
        tipView?.translationY = 0f
    }

    override fun getAnchor(): Int = GuideComponent.ANCHOR_BOTTOM

    override fun getFitPosition(): Int = GuideComponent.FIT_END

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 8
}
