/*
 * Routes touches between a filter scroll view and a template interaction view, both supplied
 * through setViews. When the template is applied and both views are visible, a gesture starts on
 * the template. It moves to the filter once the finger is more than 10 pixels from the down point,
 * and back if it returns within that radius. On each switch, redirectTouch cancels the gesture on
 * the losing view and sends a synthetic down to the gaining one.
 */
package com.quasato.lorrenia.capturelib.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.lorrenia.baserecord.view.FilterScrollView
import com.lorrenia.framework.utils.Logger

/**
 * 分发触摸点击事件
 */
class FilterTemplateTouchView : FrameLayout {

    private var filterView: FilterScrollView? = null
    private var templateView: TemplateInteractionView? = null

    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * Whether the current gesture belongs to the template view. It is reset to true on every down,
     * up and cancel.
     */
    private var dispatchTemplate: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun redirectTouch(ev: MotionEvent, cancelView: View?, dispatchView: View?) {
        // The copies keep the current coordinates, so the receiving view starts its new gesture
        // where the finger is now. Both copies are recycled after dispatch.
        val cancelEvent = MotionEvent.obtain(ev)
        cancelEvent.action = MotionEvent.ACTION_CANCEL
        cancelView?.dispatchTouchEvent(cancelEvent)
        val downEvent = MotionEvent.obtain(ev)
        downEvent.action = MotionEvent.ACTION_DOWN
        dispatchView?.dispatchTouchEvent(downEvent)
        cancelEvent.recycle()
        downEvent.recycle()
    }

    /**
     * Until this is called, both views are null and every touch falls through to super.
     */
    fun setViews(filterView: FilterScrollView, templateView: TemplateInteractionView) {
        this.filterView = filterView
        this.templateView = templateView
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (templateView?.visibility == View.VISIBLE && templateView?.isTemplateApplied() == true) {
            if (filterView?.visibility == View.VISIBLE) {
                when (ev?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = ev!!.x
                        downY = ev.y
                        dispatchTemplate = true
                        return templateView?.dispatchTouchEvent(ev) == true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val currentX = ev!!.x
                        val currentY = ev.y
                        // This is the straight-line distance from the down point. For example,
                        // down at (100,100) and current at (106,108) gives 10, which still counts
                        // as the template.
                        val distance = Math.sqrt(((downX - currentX) * (downX - currentX) + (downY - currentY) * (downY - currentY)).toDouble())
                        val tempDispatch = dispatchTemplate
                        dispatchTemplate = Math.abs(distance) <= 10
                        Logger.warningTagged("FilterTemplateTouchView", "dispatchTouchEvent---->isDispatchTemplateView:$dispatchTemplate--->tempDispatch:$tempDispatch--->distance:$distance")
                        return if (dispatchTemplate) {
                            // This runs only when the target changes, so the cancel and synthetic
                            // down are sent once per switch, not on every move.
                            if (tempDispatch != dispatchTemplate) {
                                redirectTouch(ev, filterView, templateView)
                            }
                            templateView?.dispatchTouchEvent(ev) == true
                        } else {
                            if (tempDispatch != dispatchTemplate) {
                                redirectTouch(ev, templateView, filterView)
                            }
                            filterView?.dispatchTouchEvent(ev) == true
                        }
                    }
                    // Up and cancel go to whichever view owned the last move, then the state is
                    // reset for the next gesture.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        downX = 0f
                        downY = 0f
                        return if (dispatchTemplate) {
                            dispatchTemplate = true
                            templateView?.dispatchTouchEvent(ev) == true
                        } else {
                            dispatchTemplate = true
                            filterView?.dispatchTouchEvent(ev) == true
                        }
                    }
                    else -> return super.dispatchTouchEvent(ev)
                }

            } else {
                return super.dispatchTouchEvent(ev)
            }
        } else {
            // When the template is inactive, a visible filter takes every event directly,
            // bypassing normal child dispatch.
            return if (filterView?.visibility == View.VISIBLE) {
                filterView?.dispatchTouchEvent(ev) == true
            } else {
                super.dispatchTouchEvent(ev)
            }
        }
    }

}
