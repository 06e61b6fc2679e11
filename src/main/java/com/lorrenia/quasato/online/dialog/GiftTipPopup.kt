/*
 * Shows a small tip bubble placed against an anchor view, sized to its content and dismissed
 * either by a touch outside it or by a delayed check five seconds after it is shown.
 */
package com.lorrenia.quasato.online.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.view.AnchoredPopupWindow
import com.lorrenia.quasato.onlinelib.R

class GiftTipPopup(context: Context) : AnchoredPopupWindow(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_gift_tip, null)
        this.contentView = view
        val textTv: TextView = view.findViewById(R.id.tv_tip)
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable lets a tap elsewhere close the popup. The fully
        // transparent ColorDrawable leaves the inflated layout as the only visible background.
        this.isFocusable = true
        this.isOutsideTouchable = true
        this.setBackgroundDrawable(ColorDrawable(0))
    }

    fun showAnchored(anchor: View) {
        // The last offset is minus 5 dp, converted to pixels for the screen's density.
        this.showAnchoredWithOffset(anchor, 2, 2, 0, -ResourceUtils.dpToPx(5))
        // Hide automatically after five seconds if still shown.
        anchor.postDelayed(object : Runnable {
            override fun run() {
                // Calls dismiss only on a live context and a window that is still showing, in case
                // the user already closed it.
                if (anchor.context.isContextAlive && this@GiftTipPopup.isShowing) {
                    this@GiftTipPopup.dismiss()
                }
            }
        }, 5000)
    }
}
