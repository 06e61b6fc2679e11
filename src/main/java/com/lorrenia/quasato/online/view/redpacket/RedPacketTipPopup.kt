package com.lorrenia.quasato.online.view.redpacket

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.AnchoredPopupWindow
import com.lorrenia.quasato.onlinelib.R

/**
 * The bubble that points at the red packet count-down once the packet can be grabbed.
 */
class RedPacketTipPopup(context: Context) : AnchoredPopupWindow(context) {

    init {
        val tipView = TextView(context)
        tipView.text = ResourceUtils.getString(R.string.rp_grab_tip)
        tipView.setTextColor(Color.WHITE)
        tipView.textSize = 12f
        tipView.gravity = Gravity.CENTER
        val padding = ResourceUtils.dpToPx(8)
        tipView.setPadding(padding, padding / 2, padding, padding / 2)
        tipView.background = ResourceUtils.getDrawable(R.drawable.bg_guide_tip)
        contentView = tipView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showAbove(anchor: View) {
        showAnchored(anchor, 1, 0)
    }

    fun showBelow(anchor: View) {
        showAnchored(anchor, 2, 0)
    }
}
