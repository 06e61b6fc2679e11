/*
 * Shows a tip bubble as a dropdown under an anchor view, extending either leftward from the
 * anchor's right edge or rightward from its left edge. The constructor inflates the content and
 * records the text view's layout-defined minimum and maximum widths. It also makes the window
 * focusable and dismissible by outside touches. show picks the bubble background for the
 * direction. showAligned then measures the content, narrows the text if it would pass the screen
 * edge, and shows the popup.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.livelib.R

class TipPopupWindow(context: Context) : PopupWindow(context) {

    private val tipText: TextView
    private val tipMinWidth: Int
    private val tipMaxWidth: Int

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_tip_popup, null)
        contentView = view
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        tipText = view.findViewById(R.id.tv_tip)
        tipMinWidth = tipText.minWidth
        tipMaxWidth = tipText.maxWidth
        isFocusable = true
        isOutsideTouchable = true
        // A transparent window background leaves only the text view's own bubble drawable visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show(anchor: View, direction: Int) {
        // Directions other than 1 and 2 show nothing.
        when (direction) {
            1 -> {
                tipText.setBackgroundResource(R.drawable.live_game_gift_tip_left_bg)
                showAligned(anchor, ALIGN_RIGHT)
            }
            2 -> {
                tipText.setBackgroundResource(R.drawable.bg_audio_tip_right)
                showAligned(anchor, ALIGN_LEFT)
            }
        }
    }

    private fun showAligned(anchor: View, align: Int) {
        isClippingEnabled = true
        // Restores the recorded limits, because setting tipText.width on an earlier show fixes
        // both the minimum and maximum width.
        tipText.minWidth = tipMinWidth
        tipText.maxWidth = tipMaxWidth
        contentView.apply {
            // Both window dimensions are WRAP_CONTENT, so the content is measured unconstrained to
            // get its natural width.
            measure(measureSize(this@TipPopupWindow.width), measureSize(this@TipPopupWindow.height))
            val contentWidth = measuredWidth
            val anchorCoords = IntArray(2)
            anchor.getLocationInWindow(anchorCoords)
            val xOffset = anchorCoords[0]
            var xPopupOffset = 0
            when (align) {
                ALIGN_RIGHT -> {
                    // Right alignment grows leftward, so the room is the anchor's x plus its
                    // width. For example, an anchor at x=40 with width 60 and content 150 wide
                    // clamps the text to 100.
                    if (contentWidth > xOffset + anchor.width) {
                        tipText.width = xOffset + anchor.width
                    }
                    // Moves the popup left so its right edge meets the anchor's right edge, using
                    // the width measured before any clamp. For example, 150 and 60 give -90.
                    xPopupOffset = -(contentWidth - anchor.width)
                }
                ALIGN_LEFT -> {
                    // Left alignment grows rightward, so the room is the screen width minus the
                    // anchor's x. The x offset stays 0, so the popup starts at the anchor's left
                    // edge.
                    if (DisplayUtils.getScreenWidth() - xOffset < contentWidth) {
                        tipText.width = DisplayUtils.getScreenWidth() - xOffset
                    }
                }
            }
            PopupWindowCompat.showAsDropDown(this@TipPopupWindow, anchor, xPopupOffset, 0, Gravity.NO_GRAVITY)
        }
    }

    private fun measureSize(size: Int): Int {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), measureMode(size))
    }

    /**
     * WRAP_CONTENT becomes UNSPECIFIED, and any other value is treated as an exact size.
     */
    private fun measureMode(size: Int): Int = when (size) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.UNSPECIFIED
        else -> View.MeasureSpec.EXACTLY
    }

    companion object {
        private var ALIGN_LEFT = 3
        private var ALIGN_RIGHT = 4
    }

}
