/*
 * Shows a tip bubble beside an anchor view. The init block inflates the bubble and makes it
 * wrap-content, focusable and dismissible by outside touches. showHint and showWarning load a
 * string and hand it to showTipAt. That method checks which half of the screen holds the anchor's
 * centre and whether the layout is RTL, then uses both to choose the bubble background and the
 * position code.
 */
package com.lorrenia.livelib.room.sticker

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.AnchoredPopupWindow
import com.lorrenia.livelib.R

class StickerTipPopup(context: Context) : AnchoredPopupWindow(context) {
    private lateinit var tipText: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_sticker_tip, null)
        contentView = view

        tipText = view.findViewById(R.id.tv_tip)

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // A non-null, fully transparent background so only the tip's own drawable is visible.
        setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    private fun showTipAt(view: View, text: String) {
        tipText.text = text
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // 1: anchor center lies in the left half of the screen
        val anchorSide = if (location[0] + view.width / 2 < DisplayUtils.getScreenWidth() / 2) {
            1
        } else {
            0
        }
        // Example: an anchor at x=100 that is 80 wide on a 1080-wide screen has its centre at 140,
        // below 540, so anchorSide is 1 and LTR picks bg_sticker_tip_start; RTL swaps the two
        // drawables.
        if (ResourceUtils.isRtl()) {
            tipText.background = if (anchorSide == 0) {
                ResourceUtils.getDrawable(R.drawable.bg_sticker_tip_start)
            } else {
                ResourceUtils.getDrawable(R.drawable.bg_sticker_tip_end)
            }
        } else {
            tipText.background = if (anchorSide == 0) {
                ResourceUtils.getDrawable(R.drawable.bg_sticker_tip_end)
            } else {
                ResourceUtils.getDrawable(R.drawable.bg_sticker_tip_start)
            }
        }
        // The position code mirrors the same way: anchorSide 1 gives 3 in LTR and 4 in RTL, and
        // anchorSide 0 gives 4 in LTR and 3 in RTL.
        val anchorPos = if (if (ResourceUtils.isRtl()) (anchorSide == 0) else anchorSide != 0) {
            3
        } else {
            4
        }
        // The final argument is 5 dp converted to pixels and negated.
        showAnchoredWithOffset(view, 2, anchorPos, 0, -ResourceUtils.dpToPx(5))
    }

    fun showHint(anchor: View) {
        showTipAt(anchor, ResourceUtils.getString(R.string.sticker_tip_hint))
    }

    fun showWarning(anchor: View) {
        showTipAt(anchor, ResourceUtils.getString(R.string.sticker_tip_warning))
    }
}
