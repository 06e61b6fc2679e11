/*
 * Shows a tip text in a popup anchored to a view, for two guide messages. Construction inflates
 * the layout once and keeps its text view; each show call resets the text and background, then
 * anchors the popup to the given view.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.AnchoredPopupWindow
import com.lorrenia.quasato.onlinelib.R

class GuideTipPopup(context: Context) : AnchoredPopupWindow(context) {

    private val tipView: TextView

    init {
        // Inflated without a parent; the popup takes this view as its content, and the
        // WRAP_CONTENT size below fits the window to it.
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_guide_tip, null)
        contentView.also { setContentView(it) }
        tipView = contentView.findViewById(R.id.tv_tip)

        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable and outside-touchable, with the background set below, let a touch outside the
        // popup dismiss it.
        isFocusable = true
        isOutsideTouchable = true

        // 设置 PopupWindow 的背景为透明
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    /**
     * Both public show methods go through here. The text and the background drawable are set again
     * on every call, then the popup is anchored with fixed arguments, the last being 5 dp in
     * pixels made negative.
     */
    private fun showTip(view: View, tips: String) {
        tipView.text = tips
        val location = IntArray(2)
        view.getLocationInWindow(location)
        tipView.background = ResourceUtils.getDrawable(R.drawable.bg_guide_tip)
        showAnchoredWithOffset(view,
                2,
                4,
                0,
                -ResourceUtils.dpToPx(5))
    }

    fun showEntranceGuide(anchor: View) {
        showTip(anchor, ResourceUtils.getString(R.string.manage_mode_entrance_guide))
    }

    fun showManageModeGuide(anchor: View) {
        showTip(anchor, ResourceUtils.getString(R.string.manage_mode_item_guide))
    }
}
