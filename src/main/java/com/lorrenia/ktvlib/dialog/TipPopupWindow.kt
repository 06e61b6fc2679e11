/*
 * Shows a small focusable popup beside an anchor view and dismisses it five seconds after each
 * showing, unless it was already closed or its context is gone. It also closes on outside touches
 * because it is focusable and outside-touchable.
 */
package com.lorrenia.ktvlib.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.view.AnchoredPopupWindow
import com.lorrenia.ktvlib.R

class TipPopupWindow(context: Context) : AnchoredPopupWindow(context) {

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.ktv_e4, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private var autoDismissAnchor: View? = null
    private var autoDismissRunnable: Runnable? = null

    fun showAnchored(anchor: View) {
        // The previous timer is removed from the view it was posted on, which may differ from the
        // new anchor.
        autoDismissRunnable?.let { autoDismissAnchor?.removeCallbacks(it) }
        showAnchoredWithOffset(anchor, 2, 2, 0, ResourceUtils.dp(5))
        // Auto-dismiss after five seconds if still visible
        val runnable = Runnable {
            // Only the timer of the latest showing stays posted.
            if (anchor.context.isContextAlive && isShowing) {
                dismiss()
            }
        }
        // The anchor is kept because removeCallbacks only works on the same view the runnable was
        // posted to.
        autoDismissAnchor = anchor
        autoDismissRunnable = runnable
        anchor.postDelayed(runnable, 5000L)
    }
}
