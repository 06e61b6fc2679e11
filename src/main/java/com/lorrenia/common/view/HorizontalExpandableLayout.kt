/*
 * Shows a header and a content view side by side, and slides the content open or shut by animating
 * its width between zero and its measured width. expand() measures the content, starts an
 * ExpandAnimation, posts a width reset to WRAP_CONTENT for the duration plus 50 ms, and schedules
 * collapse() for 5000 ms later. collapse() runs a CollapseAnimation and posts a hide on
 * hideHandler. The animating flag is cleared by a runnable after one duration, and while it is set
 * no second expand or collapse can start; dragging blocks only collapse. The constructor must
 * finish initViews first, because every method reads the lateinit holders and duration.
 */
package com.lorrenia.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.R

/**
 * A ExpandableLayout from left to right horizontally
 */
class HorizontalExpandableLayout(context: Context,
                                 attrs: AttributeSet) : LinearLayout(context, attrs) {
    private lateinit var headerLayout: FrameLayout
    private lateinit var contentLayout: FrameLayout
    /**
     * The last animation started on the content. setLayoutAnimationListener attaches listeners
     * only to this one, so a listener set before the first expand or collapse is dropped.
     */
    private var currentAnimation: Animation? = null
    /**
     * Animation length in ms, read from hel_duration or from the platform short animation time. It
     * is also the delay before animating is cleared.
     */
    private var duration = 0
    /**
     * Set from outside through setDragging. While it is true, collapse() does nothing, and that
     * includes the scheduled auto-collapse.
     */
    private var dragging = false
    private var animating = false
    /**
     * Holds only the pending auto-collapse. It is cleared at each expand, so the 5000 ms timer
     * restarts from the latest expand.
     */
    private val autoCollapseHandler = Handler()
    /**
     * Holds the pending hide after a collapse. expandView clears it so that a late hide cannot
     * make freshly expanded content GONE.
     */
    private val hideHandler = Handler()

    private class ExpandAnimation(private val view: View, private val initialWidth: Int) : Animation() {
        override fun willChangeBounds(): Boolean {
            return true
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            AppMethodBeat.i(73321)
            val layoutParams = view.layoutParams
            // Width scales with interpolated time; for example, initialWidth 300 at time 0.5 gives
            // 150. On the final frame the width switches to WRAP_CONTENT so the content can resize
            // later.
            layoutParams.width =
                if (interpolatedTime == 1f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (initialWidth * interpolatedTime).toInt()
                }
            view.requestLayout()
            AppMethodBeat.o(73321)
        }

    }

    private class CollapseAnimation(private val view: View, private val initialWidth: Int) : Animation() {
        override fun willChangeBounds(): Boolean {
            return true
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            AppMethodBeat.i(73312)
            // On the final frame the view is hidden rather than left narrow. expandView sets the
            // width again, so the leftover width does not matter.
            if (interpolatedTime == 1f) {
                view.visibility = View.GONE
            } else {
                val layoutParams = view.layoutParams
                // For example, initialWidth 300 at time 0.25 gives 300 - 75 = 225.
                layoutParams.width = initialWidth - (initialWidth *
                        interpolatedTime).toInt()
                view.requestLayout()
            }
            AppMethodBeat.o(73312)
        }
    }

    /**
     *  A Runnable used to reset the width of the contentLayout after expand animation finished
     * */
    private class ResetWidthRunnable(private val view: View) : Runnable {
        override fun run() {
            AppMethodBeat.i(73317)
            val layoutParams = view.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            view.requestLayout()
            AppMethodBeat.o(73317)
        }
    }

    /**
     *  A Runnable used to set the visibility of the contentLayout to GONE after collapse animation finished
     * */
    private class HideViewRunnable(private val view: View) : Runnable {
        override fun run() {
            AppMethodBeat.i(73311)
            view.visibility = View.GONE
            AppMethodBeat.o(73311)
        }
    }


    init {
        AppMethodBeat.i(73939)
        initViews(context, attrs)
        AppMethodBeat.o(73939)
    }

    /**
     *  A method used to check whether the contentLayout is visible
     * */
    fun isContentVisible(): Boolean {
        AppMethodBeat.i(73935)
        // Visibility alone decides the result. During a collapse the content stays VISIBLE until
        // the final frame or the posted hide, so this returns true until then.
        val expanded = contentLayout.visibility == View.VISIBLE
        AppMethodBeat.o(73935)
        return expanded
    }

    /**
     * A method used to expand the contentLayout
     * */
    fun expand() {
        AppMethodBeat.i(73936)
        // A call made while an animation runs is ignored entirely, including the auto-collapse
        // rescheduling. There is no visibility check, so expanding content that is already shown
        // replays the animation from width 0.
        if (!animating) {
            expandView(contentLayout)
            animating = true
            // Clears the flag after one duration. Each call creates a fresh Handler on the calling
            // thread's Looper, so this runnable cannot be cancelled.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(73323)
                    animating = false
                    AppMethodBeat.o(73323)
                }
            }, duration.toLong())

            autoCollapseHandler.removeCallbacksAndMessages(null)
            autoCollapseHandler.postDelayed(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(73331)
                    collapse()
                    AppMethodBeat.o(73331)
                }
            }, 5000)

        }

        AppMethodBeat.o(73936)
    }

    /**
     * A method used to collapse the contentLayout
     * */
    fun collapse() {
        AppMethodBeat.i(73937)
        // Skipped while animating, while dragging, or when the content is already hidden. This
        // makes the auto-collapse posted by expand a no-op if the content was collapsed first.
        if (!animating && !dragging && isContentVisible()) {
            collapseView(contentLayout)
            animating = true
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(73325)
                    animating = false
                    AppMethodBeat.o(73325)
                }
            }, duration.toLong())
        }

        AppMethodBeat.o(73937)
    }

    fun setDragging(drag: Boolean) {
        dragging = drag
    }

    /**
     * Overrides the ViewGroup method but targets the content animation, not layout animations, and
     * affects only an animation already created.
     */
    override fun setLayoutAnimationListener(animationListener: Animation.AnimationListener) {
        AppMethodBeat.i(73938)
        if (currentAnimation != null) {
            currentAnimation!!.setAnimationListener(animationListener)
        }

        AppMethodBeat.o(73938)
    }

    private fun expandView(view: View) {
        AppMethodBeat.i(73364)

        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // This measured width becomes the expand target. The width is then zeroed so the first
        // frame starts closed.
        val targetWidth = view.measuredWidth

        view.layoutParams.width = 0

        hideHandler.removeCallbacksAndMessages(null)
        view.visibility = View.VISIBLE
        currentAnimation = ExpandAnimation(view, targetWidth)
        currentAnimation!!.duration = duration.toLong()
        view.startAnimation(currentAnimation)

        val handler = Handler()
        // Sets WRAP_CONTENT again 50 ms after the nominal end, independently of the last animation
        // frame. It is posted on a throwaway Handler, so later calls cannot cancel it.
        handler.postDelayed(ResetWidthRunnable(view), duration.toLong() + 50)

        AppMethodBeat.o(73364)
    }

    /**
     *  A method used to collapse the contentLayout
     * */
    private fun collapseView(view: View) {
        AppMethodBeat.i(73932)
        // Repeats the check in collapse() so that this method never animates hidden content.
        if (!isContentVisible()) {
            AppMethodBeat.o(73932)
            return
        }

        if (ViewCompat.isAttachedToWindow(this)) {
            // Starts from the last measured width, so the shrink begins from the width currently
            // laid out.
            val initialWidth = view.measuredWidth
            currentAnimation = CollapseAnimation(view, initialWidth)
            currentAnimation!!.duration = duration.toLong()
            view.startAnimation(currentAnimation)

            val handler = hideHandler
            // Hides the view 50 ms after the nominal end, even if the final animation frame is not
            // applied. expandView cancels this.
            handler.postDelayed(HideViewRunnable(view), duration.toLong() + 50)
        } else {
            // If the layout is not attached to window, do not use animation
            view.visibility = View.GONE
        }

        AppMethodBeat.o(73932)
    }

    /**
     *  Init all the views with the params inside the root view
     * */
    @SuppressLint("CustomViewStyleable")
    private fun initViews(context: Context, attrs: AttributeSet) {
        AppMethodBeat.i(73347)
        // Inflates R.layout.s into this layout and takes the two FrameLayout holders H0 and G0.
        // The attributes then name the layouts inflated into them.
        val root = View.inflate(context, R.layout.s, this)
        headerLayout = root.findViewById<View>(R.id.H0) as FrameLayout
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalExpandableLayout)
        val headerLayoutId = ta.getResourceId(R.styleable.HorizontalExpandableLayout_hel_headerLayout, -1)
        val contentLayoutId = ta.getResourceId(R.styleable.HorizontalExpandableLayout_hel_contentLayout, -1)
        contentLayout = root.findViewById<View>(R.id.G0) as FrameLayout

        // Both hel_headerLayout and hel_contentLayout must be given, since -1 is the
        // missing-resource default. Omitting either fails construction.
        if (headerLayoutId == -1 || contentLayoutId == -1) {
            AppMethodBeat.o(73347)
            throw IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!")
        }
        // In the layout editor the method stops here, so duration stays 0 and both holders stay
        // empty.
        if (isInEditMode) {
            AppMethodBeat.o(73347)
            return
        }

        duration = ta.getInt(R.styleable.HorizontalExpandableLayout_hel_duration, this.context.resources.getInteger(android.R.integer.config_shortAnimTime))
        val headerLayoutParent = View.inflate(context, headerLayoutId, null)
        headerLayoutParent.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        headerLayout.addView(headerLayoutParent)

        val contentLayoutParent = View.inflate(context, contentLayoutId, null)
        contentLayoutParent.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentLayout.addView(contentLayoutParent)
        // Content starts GONE, so the first call that has any effect is expand.
        contentLayout.visibility = View.GONE
        ta.recycle()

        AppMethodBeat.o(73347)
    }
}
