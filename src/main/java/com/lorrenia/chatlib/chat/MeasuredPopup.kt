/*
 * A focusable popup that inflates a fixed layout at wrap-content size and closes on outside
 * touches. Callers can measure its content before showing it, for example to work out offsets.
 * showBelowAnchor then drops it below an anchor view, aligned to the anchor's end edge.
 */
package com.lorrenia.chatlib.chat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import com.lorrenia.chatlib.R

class MeasuredPopup(context: Context) : PopupWindow(context) {

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.chat_layout_temp, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // A transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * WRAP_CONTENT maps to UNSPECIFIED, so the content picks its own size, and any other value is
     * treated as an exact pixel size.
     */
    private fun getMeasureMode(dimension: Int): Int {
        return if (dimension != ViewGroup.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.EXACTLY
        } else {
            View.MeasureSpec.UNSPECIFIED
        }
    }

    /**
     * getSize strips the mode bits from the dimension, and the resulting size only binds in the
     * EXACTLY case.
     */
    private fun toMeasureSpec(dimension: Int): Int {
        // use available size
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(dimension), getMeasureMode(dimension))
    }

    /**
     * Returns width at index 0 and height at index 1. The content view is measured directly, so
     * this works before the popup is shown.
     */
    fun measureContent(): IntArray {
        val result: IntArray = intArrayOf(0, 0)
        val contentView = contentView
        contentView.measure(toMeasureSpec(width), toMeasureSpec(height))
        result[0] = contentView.measuredWidth
        result[1] = contentView.measuredHeight
        return result
    }

    fun showBelowAnchor(anchor: View, xOff: Int, yOff: Int) {
        PopupWindowCompat.showAsDropDown(this, anchor, xOff, yOff, Gravity.END)
    }
}
