/*
 * Shows a tip and plays an SVGA animation as a loading overlay, hiding itself when the animation
 * finishes and then running the caller's callback. The view starts invisible. isLoading is true
 * only while the view is visible and the animation is running, and showLoading returns early in
 * that state, so the callback of an overlapping request is dropped.
 */
package com.lorrenia.ktvlib.element

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R

class KtvFamilyActivityLoadingElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr) {
    private val tvLoading by ViewFinder.bindView<TextView>(this, R.id.ng)
    private val ivSvga by ViewFinder.bindView<SVGAImageView>(this, R.id.We)

    init {
        LayoutInflater.from(context).inflate(R.layout.d3, this, true)
        visibility = View.INVISIBLE
    }

    fun hide() {
        visibility = View.INVISIBLE
    }

    val isLoading: Boolean
        get() = visibility == View.VISIBLE && ivSvga.isAnimating

    fun showLoading(
        tip: String,
        onFinished: () -> Unit
    ) {
        if (isLoading) return
        visibility = View.VISIBLE
        tvLoading.text = tip
        // The callback is replaced on each accepted call, so only the latest onFinished runs when
        // the animation ends.
        ivSvga.callback = object : SVGACallback {
            override fun onFinished() {
                // The view is hidden before the caller's code runs, so that code sees isLoading as
                // false and may start a new loading run.
                hide()
                onFinished.invoke()
            }

            override fun onRepeat() {}
            override fun onPause() {}
            override fun onStep(frame: Int, percentage: Double) {}
        }
        ivSvga.startAnimation()
    }
}
